/*
 * Maps a Boolean from an RxJava stream to a ChatRoom by passing it, with a room captured at
 * construction, to ChatDataRepository's onChatRoomSetup.
 */
package com.galteren.android.core.newarchitecture.data.repository;

import com.galteren.android.core.newarchitecture.data.entity.contracts.ChatRoom;

import io.reactivex.functions.Function;

final class ChatDataRepositoryLambda5 implements Function<Boolean, ChatRoom> {

    private final ChatDataRepository repository;
    /**
     * Fixed at construction, so every Boolean received is paired with the same room.
     */
    private final ChatRoom room;

    ChatDataRepositoryLambda5(ChatDataRepository repository, ChatRoom room) {
        this.repository = repository;
        this.room = room;
    }

    @Override
    public ChatRoom apply(Boolean aBoolean) throws Exception {
        return repository.onChatRoomSetup(room, aBoolean);
    }
}
