/*
 * Wraps the static ChatDataRepository.matchesMessage as an RxJava Predicate over ChatMessage.
 */
package com.galteren.android.core.newarchitecture.data.repository;

import com.galteren.android.core.newarchitecture.data.entity.contracts.ChatMessage;

import io.reactivex.functions.Predicate;

final class ChatDataRepositoryLambda9 implements Predicate<ChatMessage> {

    ChatDataRepositoryLambda9() { }

    /**
     * Returns the static method's verdict unchanged for each message.
     */
    @Override
    public boolean test(ChatMessage chatMessage) throws Exception {
        return ChatDataRepository.matchesMessage(chatMessage);
    }
}
