/*
 * Callbacks reporting an HTTP request's start, failing status code, exception or success.
 */
package com.galteren.android.core.util;

public interface HttpClientListener {

	void onRequest();
	
	void onError(int statusCode);
	
	void onException(Exception e);

	void onSuccess();
}
