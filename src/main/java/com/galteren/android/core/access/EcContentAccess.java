/*
 * Static pass-throughs to the EcContentManager singleton for loading a dialog by id; any
 * EcException from the manager reaches the caller unchanged.
 */
package com.galteren.android.core.access;

import android.content.Context;

import com.galteren.android.core.data.EcContentManager;
import com.galteren.android.core.data.EcException;
import com.galteren.android.core.data.db.content.EcDialog;

/**
 * Application will access EC core through this class.
 */
public class EcContentAccess {

    /**
     * Needs only the site language, unlike loadDialog, which also takes the word example language.
     */
    public static EcDialog loadDialogMetadata(Context context, long dialogId, String siteLanguage) throws EcException {
        return EcContentManager.getInstance().loadDialogMetadata(context, dialogId, siteLanguage);
    }

    public static EcDialog loadDialog(Context context, long dialogId, String siteLanguage, String wordExampleLanguage) throws EcException {
        return EcContentManager.getInstance().loadDialog(context, dialogId, siteLanguage, wordExampleLanguage);
    }
}
