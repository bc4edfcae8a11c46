/*
 * Maps each ChatConfiguration in an RxJava stream through ChatDataRepository's
 * onChatConfigurationSetup and emits that method's return value.
 */
package com.galteren.android.core.newarchitecture.data.repository;

import com.galteren.android.core.newarchitecture.data.entity.contracts.ChatConfiguration;

import io.reactivex.functions.Function;

final class ChatDataRepositoryLambda33 implements Function<ChatConfiguration, ChatConfiguration> {

    private final ChatDataRepository repository;

    ChatDataRepositoryLambda33(ChatDataRepository repository) {
        this.repository = repository;
    }

    /**
     * An exception thrown by the repository call propagates out of apply, which RxJava reports as
     * an error on the stream.
     */
    @Override
    public ChatConfiguration apply(ChatConfiguration chatConfiguration) throws Exception {
        return repository.onChatConfigurationSetup(chatConfiguration);
    }
}
