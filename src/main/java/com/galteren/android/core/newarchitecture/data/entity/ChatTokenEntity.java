/*
 * Holds a chat session token, built either from a JSON object by parse or from a plain string by a
 * constructor.
 */
package com.galteren.android.core.newarchitecture.data.entity;

import com.galteren.android.core.newarchitecture.data.entity.contracts.ChatToken;
import com.galteren.android.core.newarchitecture.data.entity.contracts.base.Model;
import com.galteren.android.core.util.JsonUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatTokenEntity extends Model implements ChatToken {

    private String token;

    /**
     * Reads the token key with an empty string as the fallback; the value is later returned under
     * the name getSessionToken.
     */
    public static ChatTokenEntity parse(JSONObject jsonObject) throws JSONException {
        ChatTokenEntity chatToken = new ChatTokenEntity();
        chatToken.token = JsonUtil.optString(jsonObject, "token", "");

        return  chatToken;
    }

    public ChatTokenEntity() {}

    public ChatTokenEntity(String token) {
        this.token = token;
    }

    @Override
    public String getSessionToken() {
        return this.token;
    }
}
