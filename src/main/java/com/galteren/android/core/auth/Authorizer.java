package com.galteren.android.core.auth;

/**
 * Authorizer interface. Implementations should provide authorization for requests to Ec ap
 * Implementations for specific type of requests (e.g. scribe) can be found here.
 */

public interface Authorizer {
    /**
     * Main authorizer method. Information must be added to the request object to carry the necessary
     * authentication information to the Ec api. Consumer should implement this method in order to carry
     * the necessary authentication information to the Ec api.
     * @param request
     */
    void authorize(Request request);
}
