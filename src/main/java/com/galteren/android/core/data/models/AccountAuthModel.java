/*
 * Holds account type, email, password, Facebook id, teacher and token flags, partner id and OAuth
 * consumer key and secret, exposing them only through getters. Four constructors cover the full
 * set, a Facebook login, an email-and-password login and an email-only case. Any field a
 * constructor does not take keeps its Java default, null for strings and false for booleans. No
 * setters exist, so values are fixed once built.
 */
package com.galteren.android.core.data.models;

import com.galteren.android.core.constants.Constants.AccountType;

public class AccountAuthModel {
	
	private AccountType accountType;
	private String email;
	private String password;	
	private String facebookId;
	private boolean isTeacher;
	private boolean isGenerateToken;
	private String partnerId;
	private String oAuthConsumerKey;
	private String oAuthConsumerSecret;
	
	/**
	 * Takes all nine values; note partnerId comes last in the argument list although it is
	 * assigned before the OAuth values.
	 */
	public AccountAuthModel(AccountType accountType, String email, String password, String facebookId, 
							boolean isTeacher, boolean isGenerateToken, String oAuthConsumerKey, 
							String oAuthConsumerSecret, String partnerId){
		this.accountType = accountType;
		this.email = email;
		this.password = password;	
		this.facebookId = facebookId;
		this.isTeacher = isTeacher;
		this.isGenerateToken = isGenerateToken;
		this.partnerId = partnerId;
		this.oAuthConsumerKey = oAuthConsumerKey;
		this.oAuthConsumerSecret = oAuthConsumerSecret;
	}
	
	/**
	 * fbEmail is stored as the email; password stays null and isTeacher stays false.
	 */
	public AccountAuthModel(AccountType accountType, String fbEmail, String facebookId, boolean isGenerateToken,
							String oAuthConsumerKey, String oAuthConsumerSecret, String partnerId){
		this.accountType = accountType;
		this.email = fbEmail;
		this.facebookId = facebookId;
		this.isGenerateToken = isGenerateToken;
		this.partnerId = partnerId;
		this.oAuthConsumerKey = oAuthConsumerKey;
		this.oAuthConsumerSecret = oAuthConsumerSecret;
	}
	
	/**
	 * Email and password form; facebookId stays null.
	 */
	public AccountAuthModel(AccountType accountType, String email, String password, boolean isTeacher, boolean isGenerateToken,
							String oAuthConsumerKey, String oAuthConsumerSecret, String partnerId){
		this.accountType = accountType;
		this.email = email;
		this.password = password;
		this.isTeacher = isTeacher;
		this.isGenerateToken = isGenerateToken;
		this.partnerId = partnerId;
		this.oAuthConsumerKey = oAuthConsumerKey;
		this.oAuthConsumerSecret = oAuthConsumerSecret;
	}
	
	/**
	 * Email-only form; password and facebookId stay null and isTeacher stays false.
	 */
	public AccountAuthModel(AccountType accountType, String email, boolean isGenerateToken,
							String oAuthConsumerKey, String oAuthConsumerSecret, String partnerId){
		this.accountType = accountType;
		this.email = email;
		this.isGenerateToken = isGenerateToken;
		this.partnerId = partnerId;
		this.oAuthConsumerKey = oAuthConsumerKey;
		this.oAuthConsumerSecret = oAuthConsumerSecret;
	}

	public AccountType getAccountType() {
		return this.accountType;
	}	
	
	public String getEmail(){
		return this.email;
	}
	
	public String getPassword() {
		return this.password;
	}
	
	public String getFacebookId(){
		return this.facebookId;
	}
	
	public boolean isTeacher() {
		return this.isTeacher;
	}
	
	public boolean isGenerateToken() {
		return isGenerateToken;
	}

	public String getPartnerId() {
		return partnerId;
	}
	
	/**
	 * Getter name keeps a lowercase o after get, so callers must use getoAuthConsumerKey exactly.
	 */
	public String getoAuthConsumerKey() {
		return oAuthConsumerKey;
	}
		
	public String getoAuthConsumerSecret() {
		return oAuthConsumerSecret;
	}
}
