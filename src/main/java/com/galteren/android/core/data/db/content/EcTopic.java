package com.galteren.android.core.data.db.content;


import com.galteren.android.core.util.JsonUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Entity mapped to table EC_TOPIC.
 */
public class EcTopic {

    private Long id;
    private Long topicID;
    private String name;
    private Long dialogId;

    public EcTopic() {
    }

    public EcTopic(Long id) {
        this.id = id;
    }

    public EcTopic(Long id, Long topicID, String name, Long dialogId) {
        this.id = id;
        this.topicID = topicID;
        this.name = name;
        this.dialogId = dialogId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getTopicID() {
        return topicID;
    }

    public void setTopicID(Long topicID) {
        this.topicID = topicID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Long getDialogId() {
        return dialogId;
    }

    public void setDialogId(Long dialogId) {
        this.dialogId = dialogId;
    }

    public static EcTopic create(JSONObject json, long dialogId) throws JSONException {
        EcTopic ecTopic = new EcTopic();
        ecTopic.setTopicID(json.getLong("topicID"));
        ecTopic.setName(JsonUtil.optString(json, "name", null));
        ecTopic.setDialogId(dialogId);
        return ecTopic;
    }

}
