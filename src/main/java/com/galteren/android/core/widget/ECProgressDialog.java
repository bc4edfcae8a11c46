package com.galteren.android.core.widget;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * Wraps a non-cancelable progress dialog that is shown as soon as an instance
 * is created.
 * <p>
 * Usage:
 * <p>
 * Create an instance where you want to show the dialog and pass it to
 * hide() from any call back where you want to dismiss it. The dismissal is
 * posted to the dialog's window.
 * 
 */
public class ECProgressDialog
{
    private ProgressDialog mDialog;

    /**
     * The dialog is shown here, so the context must be able to host a window.
     */
    public ECProgressDialog( final Context context, final int stringResId )
    {
        mDialog = new ProgressDialog( context );
        mDialog.setMessage( context.getString( stringResId ) );
        mDialog.setCancelable( false );
        mDialog.show();
    }

    /**
     * Null-safe: a null wrapper or one already hidden is ignored. Dismissal is posted to the
     * dialog's decor view, so it runs on that view's UI thread even when hide() is called from a
     * background callback.
     */
    public static void hide( final ECProgressDialog theDialog )
    {
        if ( theDialog != null && theDialog.mDialog != null )
        {
            theDialog.mDialog.getWindow().getDecorView().post( new Runnable()
            {
                public void run()
                {
                    // Rechecked because an earlier posted dismissal may already have cleared
                    // mDialog; clearing it makes repeated hide() calls no-ops.
                    if ( theDialog != null && theDialog.mDialog != null )
                    {
                        theDialog.mDialog.dismiss();
                        theDialog.mDialog = null;
                    }
                }
            } );
        }
    }
}
