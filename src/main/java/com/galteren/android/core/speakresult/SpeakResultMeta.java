/*
 * Holds a result's creator, XML URL and creation date, all as plain strings defaulting to null;
 * the date is kept unparsed, exactly as passed in.
 */
package com.galteren.android.core.speakresult;

public class SpeakResultMeta {

    private String creator = null;
    private String xmlUrl = null;
    private String dateCreated = null;

    public SpeakResultMeta() {

    }

    /**
     * Arguments are stored in the order creator, xmlUrl, dateCreated; all three are Strings, so
     * the compiler does not catch a swap.
     */
    public SpeakResultMeta(final String creator, final String xmlUrl, final String dateCreated) {
        this.creator = creator;
        this.xmlUrl  = xmlUrl;
        this.dateCreated = dateCreated;
    }

    public String getCreator() {
        return creator;
    }

    public void setCreator(final String creator) {
        this.creator = creator;
    }

    public String getXmlUrl() {
        return xmlUrl;
    }

    public void setXmlUrl(final String xmlUrl) {
        this.xmlUrl = xmlUrl;
    }

    public String getDateCreated() {
        return dateCreated;
    }

    public void setDateCreated(final String dateCreated) {
        this.dateCreated = dateCreated;
    }

}
