/*
 * Carries only a dialog id across a Parcel and rebuilds that dialog's progress on demand. The
 * rebuild takes two lookups: the dialog is loaded from the content cache, then handed to the
 * progress manager to load its progress.
 */
package com.galteren.android.core.service.sync.parcelables;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.galteren.android.core.data.EcContentManager;
import com.galteren.android.core.data.EcException;
import com.galteren.android.core.data.EcProgressManager;
import com.galteren.android.core.data.db.progress.EcDialogProgress;

public class EcDialogProgressParcel implements Parcelable {

    public static final Parcelable.Creator<EcDialogProgressParcel> CREATOR = new Parcelable.Creator<EcDialogProgressParcel>() {
        public EcDialogProgressParcel createFromParcel(Parcel in) {
            // Reads back the single long that writeToParcel writes; any new field must be written
            // and read in the same order.
            return new EcDialogProgressParcel(in.readLong());
        }

        public EcDialogProgressParcel[] newArray(int size) {
            return new EcDialogProgressParcel[size];
        }
    };


    private long dialogId;


    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.dialogId);
    }


    public EcDialogProgressParcel(long dialogId) {
        this.dialogId = dialogId;
    }


    public EcDialogProgress getEcDialogProgress(Context context) throws EcException {
    	// The progress lookup takes the dialog object rather than its id, so the content load has
    	// to run first; an EcException from either load reaches the caller.
    	return EcProgressManager.getInstance().loadDialogProgressFromCache(context, EcContentManager.getInstance().loadDialogFromCache(context, this.dialogId));
    }
}
