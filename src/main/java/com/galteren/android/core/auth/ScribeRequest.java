package com.galteren.android.core.auth;

/**
 * Scribe request wrapper. For this bean to be used by other sections of this lib, this lib will
 * expect consumers to provide the actual scribe request object.
 */

public class ScribeRequest implements Request {
    /**
     * Callers supply the real scribe request; authorizers add headers or signatures directly to
     * this object.
     */
    private org.scribe.model.Request request;

    public ScribeRequest(org.scribe.model.Request request) {
        this.request = request;
    }

    public org.scribe.model.Request getRequest() {
        return request;
    }

    public void setRequest(org.scribe.model.Request request) {
        this.request = request;
    }
}
