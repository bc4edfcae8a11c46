package com.galteren.android.core.auth;

/**
 * Base scribe authorizer class, for abstracting methods that are common to any scribe auth implementations
 */

public abstract class BaseScribeAuthorizer implements Authorizer {
    @Override
    public void authorize(Request request) {
        // Only scribe-backed requests can be signed, so any other Request type is rejected rather
        // than silently left unauthorized.
        if (!(request instanceof ScribeRequest)) {
            throw new IllegalArgumentException("Request passed should be of ScribeRequest instance.");
        }

        ScribeRequest scribeRequest = (ScribeRequest) request;
        authorize(scribeRequest);
    }

    protected abstract void authorize(ScribeRequest request);
}
