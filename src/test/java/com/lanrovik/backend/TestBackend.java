package com.lanrovik.backend;

import android.content.Context;
import android.preference.PreferenceManager;

import com.lanrovik.util.OEConfigurationManager;

import javax.net.ssl.HttpsURLConnection;

import org.robolectric.RuntimeEnvironment;

/**
 * Test helper: starts the backend stand-in in this JVM once (on a free port), makes HTTPS clients
 * trust it and points the Robolectric application at it. Call use() in each test's setup.
 */
public final class TestBackend {

    private static BackendServer server;
    private static String baseUrl;

    private TestBackend() {
    }

    public static synchronized BackendServer use() throws Exception {
        if (server == null) {
            server = new BackendServer();
            baseUrl = "https://localhost:" + server.start(0) + "/";
            HttpsURLConnection.setDefaultSSLSocketFactory(BackendServer.clientSslContext().getSocketFactory());
        }
        Context app = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("service_base_url", baseUrl).commit();
        OEConfigurationManager.setServiceHostname(baseUrl.substring(0, baseUrl.length() - 1));
        return server;
    }

    /** The stand-in's base URL, ending in "/". */
    public static String baseUrl() {
        return baseUrl;
    }
}
