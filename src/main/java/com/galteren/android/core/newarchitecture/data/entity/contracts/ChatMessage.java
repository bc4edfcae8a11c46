/*
 * Defines the contract for one chat message: its id, text, send date, sender, provider and a type
 * and delivery state stored as plain ints. The int values are limited to the constants in the two
 * nested annotations. Callers tag int parameters and returns with these annotations so that
 * tooling can flag values outside each set.
 */
package com.galteren.android.core.newarchitecture.data.entity.contracts;

import com.galteren.android.core.newarchitecture.data.entity.contracts.base.NullChecker;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Date;

public interface ChatMessage extends NullChecker {

    /**
     * SOURCE retention means the compiler drops this annotation, so nothing checks the type value
     * at runtime; REGULAR_MESSAGE is 0, so an unset int field reads as a regular message.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface ChatMessageType {

        int REGULAR_MESSAGE = 0;
        int SCHEDULER_BUTTON = 1;
        int END_CONVERSATION = 2;
    }

    /**
     * States start at 1, so an int state left at 0 matches none of these constants.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface ChatMessageState {

        int SENDING = 1;
        int SENT = 2;
        int FAILED = 3;
        int RECEIVED = 4;
    }

    long getId();

    void setId(long identity);

    String getMessage();

    void setMessage(String message);

    Date getDateSent();

    void setDateSent(Date dateSent);

    @ChatMessageType
    int getType();

    void setType(@ChatMessageType int type);

    /**
     * Delivery is exposed both as this boolean and as getState; nothing in this contract ties the
     * two together.
     */
    boolean isSent();

    void setSent(boolean sent);

    String getSender();

    void setSender(String sender);

    String getSenderName();

    void setSenderName(String senderName);

    String getProviderId();

    void setProviderId(String providerId);

    @ChatMessageState
    int getState();

    void setState(@ChatMessageState int state);
}
