/*
 * Read-only holder for a chat session token string, with the null check inherited from
 * NullChecker.
 */
package com.galteren.android.core.newarchitecture.data.entity.contracts;

import com.galteren.android.core.newarchitecture.data.entity.contracts.base.NullChecker;

public interface ChatToken extends NullChecker {
    String getSessionToken();
}
