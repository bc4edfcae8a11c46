/*
 * Read-only contract for chat service settings: an account key, an application id, and an auth key
 * and secret.
 */
package com.galteren.android.core.newarchitecture.data.entity.contracts;

import com.galteren.android.core.newarchitecture.data.entity.contracts.base.NullChecker;

public interface ChatConfiguration extends NullChecker{

    String getAccountKey();

    String getApplicationId();

    String getAuthKey();

    String getAuthSecret();

}
