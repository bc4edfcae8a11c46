package com.galteren.android.core.data.db.progress;

/**
 * Entity mapped to table EC_TUTOR_SESSION_CUSTOMER_REP_ACCOUNT.
 */
public class EcTutorSessionCustomerRepAccount {

    private Long id;
    private Long csrAccountID;
    private Long accountId;
    private String email;
    private String skypeID;
    private String nickName;

    public EcTutorSessionCustomerRepAccount() {
    }

    public EcTutorSessionCustomerRepAccount(Long id) {
        this.id = id;
    }

    public EcTutorSessionCustomerRepAccount(Long id, Long csrAccountID, Long accountId, String email, String skypeID, String nickName) {
        this.id = id;
        this.csrAccountID = csrAccountID;
        this.accountId = accountId;
        this.email = email;
        this.skypeID = skypeID;
        this.nickName = nickName;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getCsrAccountID() {
        return csrAccountID;
    }

    public void setCsrAccountID(Long csrAccountID) {
        this.csrAccountID = csrAccountID;
    }

    public Long getAccountId() {
        return accountId;
    }

    public void setAccountId(Long accountId) {
        this.accountId = accountId;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getSkypeID() {
        return skypeID;
    }

    public void setSkypeID(String skypeID) {
        this.skypeID = skypeID;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

}
