/*
 * Read-only view of a chat room: numeric chat and account ids as nullable Longs, plus a string
 * room id and a display name.
 */
package com.galteren.android.core.newarchitecture.data.entity.contracts;

import com.galteren.android.core.newarchitecture.data.entity.contracts.base.NullChecker;

public interface ChatRoom extends NullChecker {
    Long getChatId();
    String getChatRoomId();
    String getChatRoomName();
    Long getAccountId();
}
