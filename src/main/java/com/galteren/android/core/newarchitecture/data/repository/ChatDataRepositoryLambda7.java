/*
 * Passes each ChatMessage in an RxJava stream through ChatDataRepository's mapMessage and emits
 * the message that method returns.
 */
package com.galteren.android.core.newarchitecture.data.repository;

import com.galteren.android.core.newarchitecture.data.entity.contracts.ChatMessage;

import io.reactivex.functions.Function;

final class ChatDataRepositoryLambda7 implements Function<ChatMessage, ChatMessage> {

    /**
     * Each applied message goes to this one repository instance.
     */
    private final ChatDataRepository repository;

    ChatDataRepositoryLambda7(ChatDataRepository repository) {
        this.repository = repository;
    }

    @Override
    public ChatMessage apply(ChatMessage chatMessage) throws Exception {
        return repository.mapMessage(chatMessage);
    }
}
