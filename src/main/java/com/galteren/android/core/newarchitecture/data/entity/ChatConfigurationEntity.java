/*
 * Builds chat service settings from a JSON object, unlike the row wrappers nearby. parse copies
 * four string fields into a new instance, and the getters then only return those copies.
 */
package com.galteren.android.core.newarchitecture.data.entity;

import com.galteren.android.core.newarchitecture.data.entity.contracts.ChatConfiguration;
import com.galteren.android.core.newarchitecture.data.entity.contracts.base.Model;
import com.galteren.android.core.util.JsonUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatConfigurationEntity extends Model implements ChatConfiguration {

    private String applicationId;
    private String authKey;
    private String authSecret;
    private String accountKey;

    /**
     * Each key is read with an empty string passed as the fallback. The JSON key is spelled
     * applicationID with capital letters while the other keys are camel case, so renaming a key
     * means changing the matching string here.
     */
    public static ChatConfigurationEntity parse(JSONObject jsonObject) throws JSONException {
        ChatConfigurationEntity chatConfiguration = new ChatConfigurationEntity();
        chatConfiguration.applicationId = JsonUtil.optString(jsonObject, "applicationID", "");
        chatConfiguration.authKey = JsonUtil.optString(jsonObject, "authKey", "");
        chatConfiguration.authSecret = JsonUtil.optString(jsonObject, "authSecret", "");
        chatConfiguration.accountKey = JsonUtil.optString(jsonObject, "accountKey", "");

        return chatConfiguration;
    }

    @Override
    public String getApplicationId() {
        return this.applicationId;
    }

    @Override
    public String getAuthKey() {
        return this.authKey;
    }

    @Override
    public String getAuthSecret() {
        return this.authSecret;
    }

    @Override
    public String getAccountKey() {
        return this.accountKey;
    }
}
