/*
 * Maps a Throwable to a ChatAccount by handing it to ChatDataRepository's onSetupChatAccountError
 * and returning its result.
 */
package com.galteren.android.core.newarchitecture.data.repository;

import com.galteren.android.core.newarchitecture.data.entity.contracts.ChatAccount;

import io.reactivex.functions.Function;

final class ChatDataRepositoryLambda4 implements Function<Throwable, ChatAccount> {

    private final ChatDataRepository repository;

    ChatDataRepositoryLambda4(ChatDataRepository repository) {
        this.repository = repository;
    }

    /**
     * The result comes wholly from the repository method; this class adds no handling of its own.
     */
    @Override
    public ChatAccount apply(Throwable throwable) throws Exception {
        return repository.onSetupChatAccountError(throwable);
    }
}
