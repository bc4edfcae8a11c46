/*
 * Contact entry for an account, held as a free-form type string and value string pair.
 */
package com.galteren.android.core.newarchitecture.data.entity.contracts;

import com.galteren.android.core.newarchitecture.data.entity.contracts.base.NullChecker;

public interface ContactInformation extends NullChecker {
    long getAccountId();

    void setAccountId(long accountId);

    String getType();

    void setType(String type);

    String getValue();

    void setValue(String value);
}
