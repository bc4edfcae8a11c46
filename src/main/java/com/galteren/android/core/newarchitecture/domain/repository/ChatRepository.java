/*
 * Contract for a real-time chat. It covers getting or creating a chat account and room, then
 * sending, paging and resending messages, tracking unread counts and typing status, and shutting
 * down. Most calls return RxJava types, but the typing notifications and the message count are
 * synchronous.
 */
package com.galteren.android.core.newarchitecture.domain.repository;

import android.support.annotation.IntDef;

import com.galteren.android.core.data.EcException;
import com.galteren.android.core.newarchitecture.data.entity.contracts.ChatAccount;
import com.galteren.android.core.newarchitecture.data.entity.contracts.ChatMessage;
import com.galteren.android.core.newarchitecture.data.entity.contracts.ChatRoom;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Observable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface ChatRepository {
    /**
     * The four context values, 1 to 4, are checked only by lint because of SOURCE retention. A raw
     * int outside that range still compiles against an unannotated argument.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({
            ChatContext.GENERAL_CHAT
            , ChatContext.LT_CHAT
            , ChatContext.LTGL_CHAT
            , ChatContext.GL_CHAT
    })
    @interface ChatContext {
        int GENERAL_CHAT = 1;
        int LT_CHAT = 2;
        int LTGL_CHAT = 3;
        int GL_CHAT = 4;
    }

    Observable<Boolean> initialize() ;
    Observable<ChatAccount> getOrCreateChatAccount();
    /**
     * The id is a boxed Long, so it may be null, whereas createChatRoom calls its id
     * contextItemId.
     */
    Observable<ChatRoom> getOrCreateChatRoom(@ChatContext int chatContext, Long activityId);
    Observable<ChatAccount> createChatAccount();
    Observable<ChatRoom> createChatRoom(@ChatContext int chatContext, Long contextItemId);
    Observable<ChatAccount> getChatAccount();
    Observable<ChatRoom> getChatRoom();

    Observable<ChatAccount> getSetupChatAccount();
    Observable<ChatRoom> getSetupChatRoom();
    /**
     * These store an already obtained account or room, and emit true or false rather than the
     * object itself.
     */
    Observable<Boolean> setupChatAccount(ChatAccount chatAccount);
    Observable<Boolean> setupChatRoom(ChatRoom chatRoom);

    /**
     * This takes the local room id as a long, while getMessages takes it as an int.
     */
    Completable setChatAsActive(long localChatRoomId);


    Observable<Boolean> logout();
    Observable<Boolean> shutdown() ;

    Observable<ChatMessage> getRealTimeMessageObservable();
    Observable<Integer> getUnreadCount();
    Observable<ChatMessage> send(String message);
    /**
     * This overload accepts a prebuilt message, while the String version above takes only the
     * text.
     */
    Observable<ChatMessage> send(ChatMessage chatMessage);
    Observable<ChatMessage> getMessages(int localChatRoomId, int pageNumber);

    Completable resendMessage(long localMessageId);

    /**
     * These two use Flowable, which supports backpressure, unlike the Observable streams.
     */
    Flowable<Integer> getTypingStatus();
    Flowable<Integer> staffJoined();
    /**
     * These are synchronous and declare the checked EcException, so callers must catch it. The Rx
     * methods instead report failures through the stream.
     */
    void notifyIsTyping() throws EcException;
    void notifyStopTyping() throws EcException;

    /**
     * This returns a plain int immediately instead of a stream.
     */
    int getRealTimeMessagingCount();
}
