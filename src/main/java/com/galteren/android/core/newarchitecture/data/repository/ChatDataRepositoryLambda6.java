/*
 * Maps a Throwable to a ChatRoom by handing it to ChatDataRepository's onSetupChatRoomError and
 * returning what that method gives back.
 */
package com.galteren.android.core.newarchitecture.data.repository;

import com.galteren.android.core.newarchitecture.data.entity.contracts.ChatRoom;

import io.reactivex.functions.Function;

final class ChatDataRepositoryLambda6 implements Function<Throwable, ChatRoom> {

    private final ChatDataRepository repository;

    ChatDataRepositoryLambda6(ChatDataRepository repository) {
        this.repository = repository;
    }

    /**
     * No handling happens here beyond the forwarding call.
     */
    @Override
    public ChatRoom apply(Throwable throwable) throws Exception {
        return repository.onSetupChatRoomError(throwable);
    }
}
