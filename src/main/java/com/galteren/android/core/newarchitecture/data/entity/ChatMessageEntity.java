/*
 * Presents a stored chat message row through the ChatMessage contract. Id, body, sender, state,
 * provider id, send date and type are read from and written to the wrapped row, and the sender's
 * display name is the one value kept only in this wrapper. Identity follows the row: hashCode and
 * equals both go to it, so two wrappers around equal rows count as equal.
 */
package com.galteren.android.core.newarchitecture.data.entity;

import com.galteren.android.core.data.db.content.EcChatMessage;
import com.galteren.android.core.newarchitecture.data.entity.contracts.ChatMessage;
import com.galteren.android.core.newarchitecture.data.entity.contracts.base.Model;

import java.util.Date;

public class ChatMessageEntity extends Model implements ChatMessage {
    private EcChatMessage ecChatMessage;
    /**
     * Held here, not on the row, so it is lost when a new wrapper is built for the same row, and
     * it plays no part in equals or hashCode.
     */
    private String senderName;

    public ChatMessageEntity(EcChatMessage ecChatMessage) {
        this.ecChatMessage = ecChatMessage;
    }

    public ChatMessageEntity(int isPersisted) {
        super(isPersisted);
    }

    @Override
    public long getId() {
        return this.ecChatMessage.getId();
    }

    @Override
    public void setId(long id) {
        this.ecChatMessage.setId(id);
    }

    @Override
    public String getMessage() {
        return this.ecChatMessage.getBody();
    }

    @Override
    public void setMessage(String message) {
        this.ecChatMessage.setBody(message);
    }

    @Override
    public String getSender() {
        return this.ecChatMessage.getSender();
    }

    @Override
    public void setSender(String sender) {
        this.ecChatMessage.setSender(sender);
    }

    // State 2 marks a sent message
    @Override
    public boolean isSent() {
        return this.ecChatMessage.getState() == 2;
    }

    @Override
    public void setSent(boolean sent) {
        // True sets state 2 (sent); false sets state 0, the state of a message not yet sent.
        this.ecChatMessage.setState(sent ? 2 : 0);
    }

    /**
     * Gives the raw state, which may hold values other than the two that isSent and setSent use;
     * setState writes any int without checks.
     */
    @Override
    public int getState() {
        return this.ecChatMessage.getState();
    }

    @Override
    public void setState(int state) {
        this.ecChatMessage.setState(state);
    }

    /**
     * The provider id is the row's provider message id, a string separate from the numeric id
     * above.
     */
    @Override
    public String getProviderId() {
        return this.ecChatMessage.getProviderMessageId();
    }

    @Override
    public void setProviderId(String providerId) {
        this.ecChatMessage.setProviderMessageId(providerId);
    }

    @Override
    public Date getDateSent() {
        return this.ecChatMessage.getDateSent();
    }

    @Override
    public void setDateSent(Date dateSent) {
        this.ecChatMessage.setDateSent(dateSent);
    }

    @Override
    public int getType() {
        return this.ecChatMessage.getType();
    }

    @Override
    public String getSenderName() {
        return this.senderName;
    }

    @Override
    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    @Override
    public void setType(int type) {
        this.ecChatMessage.setType(type);
    }

    /**
     * Matches the row's hash, so wrappers that equals judges equal by their rows also hash the
     * same.
     */
    @Override
    public int hashCode() {
        return this.ecChatMessage.hashCode();
    }

    @Override
    public boolean equals(Object o) {
        // Another ChatMessageEntity is compared by its wrapped row; any other argument goes to the
        // row's equals as is.
        if (o instanceof ChatMessageEntity) {
            return this.ecChatMessage.equals(((ChatMessageEntity) o).ecChatMessage);
        }
        return this.ecChatMessage.equals(o);
    }
}
