/*
 * Read-only contract pairing an account id with its chat account id and chat credentials.
 */
package com.galteren.android.core.newarchitecture.data.entity.contracts;

import com.galteren.android.core.newarchitecture.data.entity.contracts.base.NullChecker;

public interface ChatAccount extends NullChecker {

    long getAccountId();

    long getChatAccountId();

    String getChatUsername();

    String getChatPassword();
}
