/*
 * Presents a stored chat account row through the ChatAccount contract as read-only ids, user name
 * and password, all read from the wrapped row on each call.
 */
package com.galteren.android.core.newarchitecture.data.entity;

import com.galteren.android.core.data.db.content.EcChatAccount;
import com.galteren.android.core.newarchitecture.data.entity.contracts.ChatAccount;
import com.galteren.android.core.newarchitecture.data.entity.contracts.base.Model;

public class ChatAccountEntity extends Model implements ChatAccount {
    private EcChatAccount ecChatAccount;

    public ChatAccountEntity(EcChatAccount ecChatAccount) {
        this.ecChatAccount = ecChatAccount;
    }

    public ChatAccountEntity(int isPersisted) {
        super(isPersisted);
    }

    @Override
    public long getChatAccountId() {
        return this.ecChatAccount.getChatAccountId();
    }

    @Override
    public String getChatUsername() {
        return this.ecChatAccount.getChatUsername();
    }

    /**
     * The password given out is the row's unencrypted form, obtained through the row rather than
     * kept in this class.
     */
    @Override
    public String getChatPassword() {
        return this.ecChatAccount.getUnEncryptedPassword();
    }

    @Override
    public long getAccountId() {
        return this.ecChatAccount.getAccountId();
    }
}
