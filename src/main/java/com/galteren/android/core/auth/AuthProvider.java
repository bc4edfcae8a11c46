package com.galteren.android.core.auth;

/**
 * Auth provider. This class will provide a single instance of an authorizer to the client
 */

public class AuthProvider {
    private static AuthProvider inst;

    private Authorizer authorizer;

    private AuthProvider() {}

    /**
     * Lazily creates the single instance; synchronized so two threads calling first cannot each
     * build one.
     */
    public static synchronized AuthProvider getInstance() {
        if (inst == null) {
            inst = new AuthProvider();
        }

        return inst;
    }

    public Authorizer getAuthorizer() {
        return authorizer;
    }

    /**
     * The authorizer starts null and stays null until a caller sets it here.
     */
    public void setAuthorizer(Authorizer authorizer) {
        this.authorizer = authorizer;
    }
}
