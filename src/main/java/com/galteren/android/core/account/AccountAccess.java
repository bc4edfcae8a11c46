/*
 * Static account helpers marked deprecated. The current account is the first Models.Account
 * retrieved from ReflectionDB, and it is also deleted there. The activation flag lives in
 * Preferences. The pay-wall check combines Config, that flag and PayWallUtils. The login,
 * registration, token and logout methods here return fixed values such as null, false or -1
 * without touching storage.
 */
package com.galteren.android.core.account;

import android.content.Context;

import com.galteren.android.core.data.Content;
import com.galteren.android.core.data.db.ReflectionDB;
import com.galteren.android.core.data.models.Models;
import com.galteren.android.core.util.Config;
import com.galteren.android.core.util.PayWallUtils;

import java.util.List;

@Deprecated
public class AccountAccess {
	
	/**
	 * Only ever cleared, by getAnonymousAccountForAccessToken, and read back by getLastMessage.
	 */
	private static String lastMessage;

	private static Models.Account account = null;

	public static Models.Account login(Context context, String username, String password) {
		return null;
	}
	
	public static void loginPing(Context context) {
		//do nothing
	}
	
	protected static Models.Account loginAnonymous(Context context) {
		return null;
	}
	
	public static Models.Account loginUsingFacebook(Context context, String facebookVerifier, String facebookId) {
		return null;
	}
	
	public static Models.Account registerNewAccount(Context context, String name, String email, String password, 
				String nativeLanguage, boolean isTeacher) {
		return null;
	}
	
	public static boolean resetPassword(Context context, String email, String oAuthConsumerKey, 
			String oAuthConsumerSecret, String partnerId) {
		return false;
	}
	
	public static Models.Account reAuthenticateAccount(Context context) {
	    return null;
	}

	public static int getAssessmentBand(Context ctx) {
		return -1;
	}

	@Deprecated
	public static Models.Account getDefaultAccount(android.content.Context c, String oAuthConsumerKey, 
			String oAuthConsumerSecret, String partnerId) {
		String defaultEmailMaybeNull = null;
		String defaultPasswordMaybeNull = null;
		// Delegates with null credentials, so the result is whatever login returns.
		return login(c, defaultEmailMaybeNull, defaultPasswordMaybeNull);
	}
	
	public static Models.Account getDefaultAccount(Context context) {
          return AccountAccess.loginAnonymous(context);
	}
	
	public static Models.Account getAnonymousAccountForAccessToken(Context c) {
		lastMessage = null;
		account = null;
		return account;
	}
	
	public static String getLastMessage() {
		return lastMessage;
	}

    public static void logout(Context c, boolean clearContent) {
    }
	
	public static boolean logout(Context c) {
		return false;
	}
	
	public static boolean isAccesstTokenExists(Context ctx) {
	    return false;
	}
		
	private static ReflectionDB getDB(Context context){
      return ReflectionDB.getInstance(context);
    }
	
	public static Models.Account getCurrentAccount(Context c) {
		List<Models.Account> accountList = getDB(c).retrieveAll(Models.Account.class);
		// A null or empty list means no account. Otherwise the first row is taken, even if several
		// are stored.
		if (accountList == null || accountList.size() < 1) {
			return null;
		} else {
			return accountList.get(0);
		}
	}

	 private static void deleteAccount(Context c) {
	        Models.Account curr = getCurrentAccount(c);
	        if (curr != null) {
	            try {
	                getDB(c).deleteById(curr);
	            } catch (Exception e) {
	                System.out.println("Could not log user out. Perhaps no valid user was logged in.");
	            }
	        }
	 }

    /**
     * Resets progress and deletes the stored account when its email differs from the given username.
     */
    private static Models.Account getCurrentAccountOrNull(Context context, Models.Account account, String username) {
        // Both username and account must be non-null, because equals and getEmail are called on
        // them. A matching email returns the account untouched.
        if (!username.equals(account.getEmail())) {
            Content.resetProgressDB(context);
            deleteAccount(context);
            account = null;
        }
        return account;
    }

    /**
     * Deletes a registered teacher account's credentials
     * @param c
     */
    public static void logoutAndDeleteTeacherAccount(android.content.Context c) {
        logout(c, false);
        // deleteAccount does nothing when no account is stored.
        deleteAccount(c);
    }

    /**
     * Checks whether the current account is a teacher account.
     */
    public static boolean isTeacherAccount(android.content.Context c) {
        Models.Account acct = getCurrentAccount(c);
        // Returns false when no account is stored.
        if (acct != null && acct.isTeacher() == 1)
            return true;
        return false;
    }

	public static boolean isPayWallHit(android.content.Context context, int dialogId) {
	    boolean isPayWallHit = false;
        // The pay wall applies only when Config does not disable it and the account is not
        // activated. For example, an activated account gets false without consulting PayWallUtils.
        if(!Config.getDisablePayWall(context)) {
            if(!isAccountActivated(context)) {
                isPayWallHit = PayWallUtils.isPayWallHit(context, dialogId);
            }
        }
        return isPayWallHit;
	}

	public static boolean isAccountActivated(android.content.Context context) {
		// A new Preferences is built on each call; this class caches no activation value of its
		// own.
		Preferences preferences = new Preferences(context);
        return preferences.isAccountActivated();
	}
	
    public static void setIsAccountActivated(android.content.Context context, boolean isActivated) {
        Preferences preferences = new Preferences(context);
        preferences.setIsAccountActivated(isActivated);
    }

}
