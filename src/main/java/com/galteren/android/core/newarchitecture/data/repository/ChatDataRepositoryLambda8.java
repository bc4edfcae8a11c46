/*
 * Maps a Throwable to a ChatMessage through the static ChatDataRepository.onGetMessagesError.
 */
package com.galteren.android.core.newarchitecture.data.repository;

import com.galteren.android.core.newarchitecture.data.entity.contracts.ChatMessage;

import io.reactivex.functions.Function;

final class ChatDataRepositoryLambda8 implements Function<Throwable, ChatMessage> {

    /**
     * No state is kept because the target is static, so every instance behaves alike.
     */
    ChatDataRepositoryLambda8() { }

    @Override
    public ChatMessage apply(Throwable throwable) throws Exception {
        return ChatDataRepository.onGetMessagesError(throwable);
    }
}
