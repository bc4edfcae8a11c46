/*
 * Adapts ChatDataRepository's handleChatConfiguration into an RxJava Function, so each
 * ChatConfiguration in a stream is replaced by whatever that method returns.
 */
package com.galteren.android.core.newarchitecture.data.repository;

import com.galteren.android.core.newarchitecture.data.entity.contracts.ChatConfiguration;

import io.reactivex.functions.Function;

final class ChatDataRepositoryLambda31 implements Function<ChatConfiguration, ChatConfiguration> {

    /**
     * Each item applied is forwarded to this one repository instance.
     */
    private final ChatDataRepository repository;

    ChatDataRepositoryLambda31(ChatDataRepository repository) {
        this.repository = repository;
    }

    @Override
    public ChatConfiguration apply(ChatConfiguration chatConfiguration) throws Exception {
        return repository.handleChatConfiguration(chatConfiguration);
    }
}
