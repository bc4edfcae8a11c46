/*
 * Holds the stored fields of one chat room for greenDAO: a numeric key, a room id string, a name
 * and the accountId foreign key to an EcAccount. __setDaoSession binds it to a DaoSession, which
 * the account lookup and the delete, update and refresh calls need; without that binding they
 * throw DaoException. getEcAccount caches the loaded account against the key it was loaded for,
 * and setEcAccount writes the account, the key and the cached key together.
 */
package com.galteren.android.core.data.db.content;

import com.galteren.android.core.util.EqualsBuilder;
import com.galteren.android.core.util.HashCodeBuilder;

import de.greenrobot.dao.DaoException;

import java.io.Serializable;

public class EcChatRoom implements Serializable {

    private Long chatId;
    private String chatRoomId;
    private String chatRoomName;
    private Long accountId;
    /**
     * Transient, so a deserialized room has no session or DAO until __setDaoSession is called
     * again.
     */
    private transient DaoSession daoSession;
    private transient EcChatRoomDao myDao;
    private EcAccount ecAccount;
    private Long ecAccount__resolvedKey;

    public EcChatRoom() {
    }

    public EcChatRoom(Long chatId) {
        this.chatId = chatId;
    }

    public EcChatRoom(Long chatId, String chatRoomId, String chatRoomName, Long accountId) {
        this.chatId = chatId;
        this.chatRoomId = chatRoomId;
        this.chatRoomName = chatRoomName;
        this.accountId = accountId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getEcChatRoomDao() : null;
    }

    public Long getChatId() {
        return chatId;
    }

    public void setChatId(Long chatId) {
        this.chatId = chatId;
    }

    public String getChatRoomId() {
        return chatRoomId;
    }

    public void setChatRoomId(String chatRoomId) {
        this.chatRoomId = chatRoomId;
    }

    public String getChatRoomName() {
        return chatRoomName;
    }

    public void setChatRoomName(String chatRoomName) {
        this.chatRoomName = chatRoomName;
    }

    public Long getAccountId() {
        return accountId;
    }

    public void setAccountId(Long accountId) {
        this.accountId = accountId;
    }

    /** To-one relationship, resolved on first access. */
    public EcAccount getEcAccount() {
        Long __key = this.accountId;
        // Reloads when nothing is cached or accountId has changed: after setAccountId(8) on a room
        // resolved for 7, the next call loads key 8. A null accountId leaves the cached key null,
        // so each such call queries again. Only the paired write is locked, using the same monitor
        // as setEcAccount.
        if (ecAccount__resolvedKey == null
                || !ecAccount__resolvedKey.equals(__key)) {
            // Reached only on a reload, so a detached room still returns a cached account, for
            // example a deserialized one whose key matches.
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            EcAccountDao targetDao = daoSession.getEcAccountDao();
            EcAccount ecAccountNew = targetDao.load(__key);
            synchronized (this) {
                ecAccount = ecAccountNew;
            	ecAccount__resolvedKey = __key;
            }
        }
        return ecAccount;
    }

    public void setEcAccount(EcAccount ecAccount) {
        synchronized (this) {
            this.ecAccount = ecAccount;
            // Marks the new key as resolved, so getEcAccount returns this account without a load;
            // passing null clears the key.
            accountId = ecAccount == null ? null : ecAccount.getAccountId();
            ecAccount__resolvedKey = accountId;
        }
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must be attached to an entity context. */
    public void delete() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }    
        myDao.delete(this);
    }

    /** Convenient call for {@link AbstractDao#update(Object)}. Entity must be attached to an entity context. */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }    
        myDao.update(this);
    }

    /** Convenient call for {@link AbstractDao#refresh(Object)}. Entity must be attached to an entity context. */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }    
        myDao.refresh(this);
    }

    /* (non-Javadoc)
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object o) {
		boolean result = false;
		if (o != null) {
			if (o == this) {
				result = true;
			} else if ((o instanceof EcChatRoom) && (o.getClass() == this.getClass())) {
				EcChatRoom that = (EcChatRoom) o;
				// Only the four column fields count; session, DAO and cached account are ignored,
				// and the getClass check stops subclasses from matching.
				result = new EqualsBuilder()
	        		.append(this.chatId, that.chatId)
	        		.append(this.accountId, that.accountId)
	        		.append(this.chatRoomId, that.chatRoomId)
	        		.append(this.chatRoomName, that.chatRoomName)
	        		.isEquals();
			}
		}
		return result;
	}
	
	/* (non-Javadoc)
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		// Uses the same four fields as equals, so equal rooms hash alike.
		return new HashCodeBuilder()
			.append(this.chatId)
			.append(this.accountId)
			.append(this.chatRoomId)
			.append(this.chatRoomName)
			.toHashCode();
	}
}
