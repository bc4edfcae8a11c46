/*
 * Maps a Boolean from an RxJava stream to a ChatAccount by passing it, with an account captured at
 * construction, to ChatDataRepository's onChatAccountSetup.
 */
package com.galteren.android.core.newarchitecture.data.repository;

import com.galteren.android.core.newarchitecture.data.entity.contracts.ChatAccount;

import io.reactivex.functions.Function;

final class ChatDataRepositoryLambda32 implements Function<Boolean, ChatAccount> {

    private final ChatDataRepository repository;
    /**
     * Fixed when the function is built, so every Boolean it receives is paired with this same
     * account.
     */
    private final ChatAccount account;

    ChatDataRepositoryLambda32(ChatDataRepository repository, ChatAccount account) {
        this.repository = repository;
        this.account = account;
    }

    @Override
    public ChatAccount apply(Boolean aBoolean) throws Exception {
        return repository.onChatAccountSetup(account, aBoolean);
    }
}
