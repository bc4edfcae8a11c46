/*
 * Wraps a single dialog id so it can cross a Parcel boundary as one long, and turns it back into a
 * dialog on demand through the content manager's cache. The dialog itself is never written;
 * writeToParcel and CREATOR must keep the same one-long format.
 */
package com.galteren.android.core.service.sync.parcelables;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.galteren.android.core.data.EcContentManager;
import com.galteren.android.core.data.EcException;
import com.galteren.android.core.data.db.content.EcDialog;

public class EcDialogParcel implements Parcelable {

    public static final Parcelable.Creator<EcDialogParcel> CREATOR = new Parcelable.Creator<EcDialogParcel>() {
        public EcDialogParcel createFromParcel(Parcel in) {
            return new EcDialogParcel(in.readLong());
        }

        public EcDialogParcel[] newArray(int size) {
            return new EcDialogParcel[size];
        }
    };


    private long dialogId;


    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }


    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        dest.writeLong(this.dialogId);
    }


    public EcDialogParcel(long dialogId) {
        this.dialogId = dialogId;
    }


    public EcDialog getEcDialog(Context context) throws EcException {
        // Each call goes back to the cache, so the result reflects the cache at call time rather
        // than when the parcel was built.
        return EcContentManager.getInstance().loadDialogFromCache(context, this.dialogId);
    }
}
