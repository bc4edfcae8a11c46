/*
 * Adds registration hooks to the login callbacks.
 */
package com.galteren.android.core.data.processor;

public interface RegistrationProgressCallback extends LoginProgressCallback {
    public void onPreRegistration();
    public void onPostRegistration();
}
