package com.galteren.android.core.data.processor;

import android.content.Context;

import com.galteren.android.core.data.EcBaseManager;
import com.galteren.android.core.data.EcException;
import com.galteren.android.core.data.db.progress.EcTutorSessionCustomerRepAccount;

/**
 * Provides logic and methods which can be used to load tutor session customer rep accounts
 * from the DB.
 *
 */
public class EcTutorSessionCustomerRepAccountProcessor extends EcBaseProcessor {

    public EcTutorSessionCustomerRepAccountProcessor(Context context, EcBaseManager ecBaseManager) {
        super(context, ecBaseManager);
    }


    /**
     * Lookup is scoped to the current user; returns whatever the progress db yields for that pair,
     * which may be null.
     */
    public EcTutorSessionCustomerRepAccount loadCsrAccount(long accountId) throws EcException {
        EcTutorSessionCustomerRepAccount csrAccount = ecProgressDb.loadCustomerRepAccount(getCurrentUserAccountId(), accountId);
        return csrAccount;
    }
}
