/*
 * Signs scribe OAuth requests with a stored access token. Each constructor builds an OAuthService
 * for EcOAuthRestService from the consumer key and secret that Config reads for the given Context.
 * Two constructors also set the token, either from an EcLogin's access token and secret or as
 * passed in. The context-only constructor leaves the token null, so setToken must be called before
 * authorize can sign anything.
 */
package com.galteren.android.core.auth;

import android.content.Context;

import com.galteren.android.core.data.db.content.EcLogin;
import com.galteren.android.core.data.processor.EcOAuthRestService;
import com.galteren.android.core.newarchitecture.domain.exception.EcRuntimeException;
import com.galteren.android.core.util.Config;

import org.scribe.builder.ServiceBuilder;
import org.scribe.model.OAuthRequest;
import org.scribe.model.Token;
import org.scribe.oauth.OAuthService;

/**
 * OAuth implementation using scribe lib
 */

public class ScribeOAuthAuthorizer extends BaseScribeAuthorizer {
    private Token token;

    private OAuthService service;

    public ScribeOAuthAuthorizer(Context context) {
        this.service = new ServiceBuilder()
                .provider(EcOAuthRestService.class)
                .apiKey(Config.getConsumerKey(context))
                .apiSecret(Config.getConsumerSecret(context))
                .build();
    }

    public ScribeOAuthAuthorizer(Context context, EcLogin login) {
        this.service = new ServiceBuilder()
                .provider(EcOAuthRestService.class)
                .apiKey(Config.getConsumerKey(context))
                .apiSecret(Config.getConsumerSecret(context))
                .build();
        setToken(new Token(login.getAccessToken(), login.getAccessSecret()));
    }

    public ScribeOAuthAuthorizer(Context context, Token token) {
        this.service = new ServiceBuilder()
                .provider(EcOAuthRestService.class)
                .apiKey(Config.getConsumerKey(context))
                .apiSecret(Config.getConsumerSecret(context))
                .build();
        setToken(token);
    }

    @Override
    protected void authorize(ScribeRequest request) {
        if (getToken() == null) {
            // A missing token raises EcRuntimeException with code 500 rather than letting the
            // request go out unsigned.
            throw new EcRuntimeException(500, "Unable to sign request. No active token.");
        }

        // The cast requires the wrapped scribe request to be an OAuthRequest; any other scribe
        // Request fails here with ClassCastException.
        getService().signRequest(getToken(), (OAuthRequest) request.getRequest());
    }

    public Token getToken() {
        return token;
    }

    public void setToken(Token token) {
        this.token = token;
    }

    public OAuthService getService() {
        return service;
    }
}
