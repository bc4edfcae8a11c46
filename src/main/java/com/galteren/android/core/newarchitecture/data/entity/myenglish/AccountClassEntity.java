/*
 * Adapts one EcAccountClassMatch row, which links an account to a class, to the AccountClass
 * contract. The ids are read straight from the row, and the linked class is wrapped only when
 * asked for.
 */
package com.galteren.android.core.newarchitecture.data.entity.myenglish;

import com.galteren.android.core.data.db.content.EcAccountClassMatch;
import com.galteren.android.core.data.db.content.EcClass;
import com.galteren.android.core.newarchitecture.data.entity.contracts.AccountClass;
import com.galteren.android.core.newarchitecture.data.entity.contracts.base.Model;
import com.galteren.android.core.newarchitecture.data.entity.contracts.myenglish.AccessedClass;

/**
 * Entity that maps to {@link EcAccountClassMatch} data.
 */

public class AccountClassEntity extends Model implements AccountClass {
    EcAccountClassMatch ecAccountClassMatch;

    public AccountClassEntity(EcAccountClassMatch ecAccountClassMatch) {
        this.ecAccountClassMatch = ecAccountClassMatch;
    }

    @Override
    public Long getAccountId() {
        return this.ecAccountClassMatch.getAccountId();
    }

    @Override
    public Long getClassId() {
        return this.ecAccountClassMatch.getClassId();
    }

    @Override
    public AccessedClass getAccessedClass() {
        // A new AccessedClassEntity is built on every call. When the row has no linked EcClass the
        // result is null, so callers must check it.
        EcClass ecClass = ecAccountClassMatch.getEcClass();
        return ecClass != null ? new AccessedClassEntity(ecClass): null;
    }
}
