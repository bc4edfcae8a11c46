/*
 * Reads and writes per-account preference values, stored as strings in the content database. The
 * typed getters turn the default into text, look the key up and parse the stored string back. Long
 * and boolean values round-trip through Long.toString and Boolean.toString.
 */
package com.galteren.android.core.data.processor;

import android.content.Context;

import com.galteren.android.core.data.EcBaseManager;
import com.galteren.android.core.data.EcException;

public class PreferenceProcessor extends EcBaseProcessor {
    public PreferenceProcessor(Context context, EcBaseManager ecBaseManager) {
        super(context, ecBaseManager);
    }

    public String getString(long accountId, String key, String def) {
        return this.ecContentDb.getPreference(accountId, key, def);
    }

    public long getLong(long accountId, String key, long def) {
        // If the stored text is not a whole number, Long.parseLong throws NumberFormatException
        // rather than returning def.
        return Long.parseLong(this.ecContentDb.getPreference(accountId, key, Long.toString(def)));
    }

    public boolean getBoolean(long accountId, String key, boolean def) {
        // Boolean.parseBoolean gives true only for "true" in any letter case; any other stored
        // text reads as false, not as def.
        return Boolean.parseBoolean(this.ecContentDb.getPreference(accountId, key, Boolean.toString(def)));
    }

    public void setString(long accountId, String key, String value) throws EcException {
        this.ecContentDb.setPreference(accountId, key, value);
    }

    public void setLong(long accountId, String key, long value) throws EcException {
        this.ecContentDb.setPreference(accountId, key, Long.toString(value));
    }

    public void setBoolean(long accountId, String key, boolean value) throws EcException {
        this.ecContentDb.setPreference(accountId, key, Boolean.toString(value));
    }

    public void clear(long accountId) {
        this.ecContentDb.clearPreference(accountId);
    }

    public void remove(long accountId, String key) {
        this.ecContentDb.removePreference(accountId, key);
    }

    public boolean contains(long accountId, String key) {
        return this.ecContentDb.contains(accountId, key);
    }
}
