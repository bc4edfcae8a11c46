/*
 * Presents a stored chat room row through the ChatRoom contract as read-only values taken from the
 * wrapped row on each call.
 */
package com.galteren.android.core.newarchitecture.data.entity;

import com.galteren.android.core.data.db.content.EcChatRoom;
import com.galteren.android.core.newarchitecture.data.entity.contracts.ChatRoom;
import com.galteren.android.core.newarchitecture.data.entity.contracts.base.Model;

public class ChatRoomEntity extends Model implements ChatRoom {
    private EcChatRoom ecChatRoom;

    public ChatRoomEntity(EcChatRoom ecChatRoom) {
        this.ecChatRoom = ecChatRoom;
    }

    public ChatRoomEntity(int isPersisted) {
        super(isPersisted);
    }

    /**
     * getChatId gives the row's numeric id, while getChatRoomId below gives a separate string id;
     * this class derives neither from the other.
     */
    @Override
    public Long getChatId() {
        return this.ecChatRoom.getChatId();
    }

    @Override
    public String getChatRoomId() {
        return this.ecChatRoom.getChatRoomId();
    }

    @Override
    public String getChatRoomName() {
        return this.ecChatRoom.getChatRoomName();
    }

    @Override
    public Long getAccountId() {
        return this.ecChatRoom.getAccountId();
    }
}
