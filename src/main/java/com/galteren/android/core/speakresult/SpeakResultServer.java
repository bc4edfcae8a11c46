/*
 * Holds an instance identifier and a public DNS name, both Strings defaulting to null and set
 * through the two-argument constructor or the setters.
 */
package com.galteren.android.core.speakresult;

/**
 * The Server tag info
 */
public class SpeakResultServer {

    private String instance = null;
    private String publicDns = null;

    public SpeakResultServer() {

    }

    public SpeakResultServer(final String instance, final String publicDns) {
        this.instance = instance;
        this.publicDns = publicDns;
    }

    public String getInstance() {
        return instance;
    }

    public void setInstance(final String instance) {
        this.instance = instance;
    }

    public String getPublicDns() {
        return publicDns;
    }

    /**
     * The parameter spelling differs from the field name, but this setter writes publicDns.
     */
    public void setPublicDns(final String publicDNS) {
        this.publicDns = publicDNS;
    }
}
