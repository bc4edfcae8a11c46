package com.galteren.android.core.data.db.content;


import com.galteren.android.core.util.CipherUtil;


/**
 * Entity mapped to table EC_CHAT_ACCOUNT.
 */
public class EcChatAccount {

    private Long chatAccountId;
    private String chatUsername;
    private String chatPassword;
    private Long accountId;

    public EcChatAccount() {
    }

    public EcChatAccount(Long chatAccountId) {
        this.chatAccountId = chatAccountId;
    }

    public EcChatAccount(Long chatAccountId, String chatUsername, String chatPassword, Long accountId) {
        this.chatAccountId = chatAccountId;
        this.chatUsername = chatUsername;
        this.chatPassword = chatPassword;
        this.accountId = accountId;
    }

    public Long getChatAccountId() {
        return chatAccountId;
    }

    public void setChatAccountId(Long chatAccountId) {
        this.chatAccountId = chatAccountId;
    }

    public String getChatUsername() {
        return chatUsername;
    }

    public void setChatUsername(String chatUsername) {
        this.chatUsername = chatUsername;
    }

    public String getChatPassword() {
        return chatPassword;
    }

    public void setChatPassword(String chatPassword) {
        this.chatPassword = chatPassword;
    }

    public Long getAccountId() {
        return accountId;
    }

    public void setAccountId(Long accountId) {
        this.accountId = accountId;
    }

    /** The password is stored encrypted; this gives it back in plain text, or null if it cannot. */
    public String getUnEncryptedPassword() {
        try {
            return chatPassword == null ? null : CipherUtil.decrypt(chatPassword);
        } catch (Exception e) {
            return null;
        }
    }

}
