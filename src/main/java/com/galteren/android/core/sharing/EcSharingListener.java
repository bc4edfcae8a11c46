package com.galteren.android.core.sharing;

/**
 *  Listener for sharing apps
 */

public interface EcSharingListener {
	/**
	 * Called with null when the chosen package matches no EcSharingApp.
	 */
	public void onAppSelected(EcSharingManager.EcSharingApp app);
}
