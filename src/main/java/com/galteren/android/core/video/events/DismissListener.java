/*
 * Button listener that closes the dialog whichever button was pressed.
 */
package com.galteren.android.core.video.events;

import android.content.DialogInterface;

public class DismissListener implements DialogInterface.OnClickListener{
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
