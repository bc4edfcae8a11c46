/*
 * Contract linking an account to a class by their ids, with read access to the linked
 * AccessedClass; it declares no setters.
 */
package com.galteren.android.core.newarchitecture.data.entity.contracts;

import com.galteren.android.core.newarchitecture.data.entity.contracts.base.NullChecker;
import com.galteren.android.core.newarchitecture.data.entity.contracts.myenglish.AccessedClass;

public interface AccountClass extends NullChecker{
    Long getAccountId();

    Long getClassId();

    AccessedClass getAccessedClass();
}
