package com.galteren.android.core.data.db.content;

/**
 * Entity mapped to table EC_PREFERENCE.
 */
public class EcPreference {

    private Long preferenceId;
    private Long accountId;
    private String key;
    private String value;

    public EcPreference() {
    }

    public EcPreference(Long preferenceId) {
        this.preferenceId = preferenceId;
    }

    public EcPreference(Long preferenceId, Long accountId, String key, String value) {
        this.preferenceId = preferenceId;
        this.accountId = accountId;
        this.key = key;
        this.value = value;
    }

    public Long getPreferenceId() {
        return preferenceId;
    }

    public void setPreferenceId(Long preferenceId) {
        this.preferenceId = preferenceId;
    }

    public Long getAccountId() {
        return accountId;
    }

    public void setAccountId(Long accountId) {
        this.accountId = accountId;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

}
