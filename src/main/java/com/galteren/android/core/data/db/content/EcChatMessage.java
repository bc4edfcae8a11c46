package com.galteren.android.core.data.db.content;

/**
 * Entity mapped to table EC_CHAT_MESSAGE.
 */
public class EcChatMessage {

    private Long id;
    private String body;
    private String sender;
    private java.util.Date dateSent;
    private Long accountId;
    private String providerMessageId;
    private Integer state;
    private Integer type;

    public EcChatMessage() {
    }

    public EcChatMessage(Long id) {
        this.id = id;
    }

    public EcChatMessage(Long id, String body, String sender, java.util.Date dateSent, Long accountId, String providerMessageId, Integer state, Integer type) {
        this.id = id;
        this.body = body;
        this.sender = sender;
        this.dateSent = dateSent;
        this.accountId = accountId;
        this.providerMessageId = providerMessageId;
        this.state = state;
        this.type = type;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public java.util.Date getDateSent() {
        return dateSent;
    }

    public void setDateSent(java.util.Date dateSent) {
        this.dateSent = dateSent;
    }

    public Long getAccountId() {
        return accountId;
    }

    public void setAccountId(Long accountId) {
        this.accountId = accountId;
    }

    public String getProviderMessageId() {
        return providerMessageId;
    }

    public void setProviderMessageId(String providerMessageId) {
        this.providerMessageId = providerMessageId;
    }

    public Integer getState() {
        return state;
    }

    public void setState(Integer state) {
        this.state = state;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

}
