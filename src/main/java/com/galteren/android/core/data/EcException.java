/*
 * Models an application error as a checked exception that carries either a Code or a raw numeric
 * status, plus its own message. The nested Code enum pairs each constant with an optional HTTP
 * status and an optional text fragment. The getMatchingCode methods scan the constants in
 * declaration order and test each fragment against a throwable's message and then its causes, so a
 * failure can be turned into a Code and wrapped here. Each Code also decides whether a given
 * cause's stack trace is printed on construction.
 */
package com.galteren.android.core.data;

public class EcException extends Exception {
	private static final long serialVersionUID = -3025333989345156753L;

	/**
	 * Also used as the matcher of HTTP_200_BUT_EMPTY, so a message containing this text maps to
	 * that constant.
	 */
	public static final String HTTP_200_BUT_EMPTY_RESPONSE = "Response succeeded with 200 but response body is empty.";

	public static enum Code {
		ASSERT, //please review logs to correct call
		
		OFFLINE(false), //no connection because the device is not connected
		NO_ACTIVE_LOGIN(false), //no login scenario
		ANONYMOUS_ACCOUNT(false), //There is an anonymous account cached.
		HTTP_200_BUT_EMPTY(false, 200, HTTP_200_BUT_EMPTY_RESPONSE),//response was 200 but the content is empty
		HTTP_304_NOT_MODIFIED(false, 304),
		HTTP_400_PURCHASE_RECEIPT_REJECTED(400, "RECEIPT_REJECTED"),//purchase was rejected
		HTTP_401_NO_TOKEN(401, "Missing oauth_token"),
		HTTP_401_NO_AUTHENTICATION_CHALLENGES(false, 401, "No authentication challenges found"),
		HTTP_401_INVALID_ACCESS_TOKEN(401, "IDENTITY_INVALIDACCESSTOKEN"),
		HTTP_401_LOGIN_FACEBOOK_FAILED(401, "Unable to verify identity with facebook"), 
		HTTP_401_UNAUTHORIZED_FATAL(401, "UNAUTHORIZED_FATAL"),
		HTTP_401_IDENTITY_INVALIDAUTHORIZATIONREQUEST(401, "IDENTITY_INVALIDAUTHORIZATIONREQUEST"),
		HTTP_401_INVALID_ACCESS(401),
		HTTP_404_LOGIN_EMAIL_FAILED(false, 404, "IDENTITY_EMAILPASSWORDINCORRECT"),
		HTTP_404_RESET_PASSWORD_FAILED(false, 404, "No Account found for email"),
		HTTP_404_IDENTITY_IDENTITYNOTFOUND(false, 404, "IDENTITY_IDENTITYNOTFOUND"),
		HTTP_404_NOSESSIONSFOUND(false, 404, "No sessions found"),
		HTTP_404_TUTOR_TIMESLOTNOTAVAILABLE(false, 404, "TUTOR_TIMESLOTNOTAVAILABLE"),
		HTTP_404_NOT_FOUND(false, 404),
		HTTP_405_CLASS_REPORT_NOT_READY(false, 405, "REPORT_INCOMPLETE"),
		HTTP_405_CLASS_REPORT_BLACKLISTED(false, 405, "REPORT_BLACKLISTED"),
		HTTP_405_TUTOR_CANNOTSCHEDULENEW_CONFLICTPHONENUMBER(false, 405, "TUTOR_CANNOTSCHEDULENEW_CONFLICTPHONENUMBER"),
		HTTP_405_TUTOR_CANNOTSCHEDULENEW_CONFLICTSKYPEID(false, 405, "TUTOR_CANNOTSCHEDULENEW_CONFLICTSKYPEID"),
		HTTP_405_TUTOR_CANNOTSCHEDULENEW_CONFLICTSKYPEIDANDPHONENUMBER(false, 405, "TUTOR_CANNOTSCHEDULENEW_CONFLICTSKYPEIDANDPHONENUMBER"),
		HTTP_405_TUTOR_CANNOTSCHEDULENEW_CONFLICTSCHEDULE(false, 405, "TUTOR_CANNOTSCHEDULENEW_CONFLICTSCHEDULE"),
		HTTP_405_TUTOR_CANNOTSCHEDULENEW(false, 405, "TUTOR_CANNOTSCHEDULENEW"),
		HTTP_405_POSTOFFICE_SKYPEIDCONFLICTINACCOUNTSESSIONS(false, 405, "POSTOFFICE_SKYPEIDCONFLICTINACCOUNTSESSIONS"),
		HTTP_405_EMAIL_ALREADY_EXISTS(false, 405, "Account with Email already exists"),
		HTTP_405_INVALID_SESSION_DATE(false, 405, "TUTOR_INVALIDSESSIONDATE"),
		HTTP_405_INVALID_SKYPE_ID(false, 405, "INVALID_SKYPE_ID"),
		HTTP_405_TUTOR_TOOMANYSESSIONCHANGES(false, 405, "TUTOR_TOOMANYSESSIONCHANGES"),
		HTTP_405_TUTOR_UNABLETOFINDELEMENTWITHVALUE(false, 405, "Unable to find element with value"),
		HTTP_405_REPORT_CARD_EVENT_ERROR(false, 405, "\"eventType\""),
		HTTP_409_USER_ALREADY_EXISTS(false, 409, "User already exists"),
		HTTP_500_PURCHASE_TOKEN_NOT_FOUND(500, "purchaseTokenNotFound"),//could not find purchase token
		HTTP_500_SERVER_ERROR(500, "Server Error"), 
		HTTP_503_SERVICE_UNAVAILABLE(503),
		
		CONNECTION_FAILED("failed to connect"),
		
		NO_CACHED_DATA("no_cached_data"), //if caller intended to get data from cache and no cache was found.
		
		INVALID_TOKEN("INVALID_TOKEN"),
		
		CHAT_SERVICE_NOT_CONNECTED,
		INVALID_SKYPE_LENGTH,
		
		UNHANDLED,
		Code
		;
		
		Code (){
			this.isLogCrash = true;
		}
		/**
		 * Constructors without a boolean leave isLogCrash at its field initializer value of true,
		 * so only the boolean constructors turn logging off.
		 */
		Code (int rawCode){
			this.rawCode = rawCode;
		}
		Code (int rawCode, String matcher){
			this.rawCode = rawCode;
			this.matcher = matcher;
		}
		Code (String matcher){
			this.matcher = matcher;
		}
		Code (boolean isLogCrash){
			this.isLogCrash = isLogCrash;
		}
		Code (boolean isLogCrash, int rawCode){
			this.isLogCrash = isLogCrash;
			this.rawCode = rawCode;
		}
		Code (boolean isLogCrash, int rawCode, String matcher){
			this.isLogCrash = isLogCrash;
			this.rawCode = rawCode;
			this.matcher = matcher;
		}
		
		//stuff for checking
		private boolean isLogCrash = true;
		/**
		 * Stays 0 for constants given no status, so a lookup with status 0 returns ASSERT, the
		 * first constant with status 0 and no matcher.
		 */
		private int rawCode;
		private String matcher;
		
		public boolean isLogCrash(){
			return isLogCrash;
		}
		public boolean match(String responseBody){
			// False for a null body; otherwise a plain substring test against this constant's
			// matcher.
			return responseBody != null && responseBody.contains(matcher);
		}
		
		/**
		 * Declaration order decides the result. A status-only constant returns at once, so the
		 * specific constants come before the generic ones. For example, status 404 with message
		 * "No sessions found" skips the earlier 404 matchers and returns HTTP_404_NOSESSIONSFOUND,
		 * while an unmatched 404 reaches HTTP_404_NOT_FOUND. An unmatched 405 has no fallback and
		 * yields null.
		 */
		public static Code getMatchingCode(int rawCode, Throwable e){
			Code result = Code;
			Code[] codes = values();
			for (Code code : codes){
				if (code.rawCode == rawCode){
					if (code.matcher != null){
						result = getMatchingCodeByMatcher(code, e);
						if (result != null) return result;
					} else {//does not have a matcher => we just use this one based on rawCode
						return code;
					}
				}
			}
			return null;
		}
		
		/**
		 * Ignores status entirely and returns the first constant in declaration order whose
		 * matcher appears anywhere in the cause chain, or null if none does.
		 */
		public static Code getMatchingCode(Throwable e){
			Code result = Code;
			Code[] codes = values();
			for (Code code : codes){
				if (code.matcher != null){
					result = getMatchingCodeByMatcher(code, e);
					if (result != null) return result;
				}
			}
			return null;
		}
		
		/**
		 * it is assumed that code.matcher != null
		 * @param code checked
		 * @param e getMessage() or fall back to cause
		 */
		private static Code getMatchingCodeByMatcher(Code code, Throwable e){
			// Walks the cause chain one link per call until a message contains the matcher or the
			// chain ends in null.
			if (e != null){
				if (e.getMessage() != null &&  e.getMessage().contains(code.matcher)){
					return code;
				} else {
					return getMatchingCodeByMatcher(code, e.getCause());
				}
			} else {
				return null;
			}
		}
	}
	
	/**
	 * The Code constructors leave this at 0.
	 */
	private int rawCode;
	/**
	 * Stays null when the exception is built from a raw status.
	 */
	private Code code;
	private String message;
	
	//please always specify the code
	public EcException(int rawCode, String message) {
		this(rawCode, message, null);
	}
	
	public EcException(Code code) {
		this(code, null, null);
	}

	public EcException(Code code, String message) {
		this(code, message, null);
	}
	
	//please always specify the code
	public EcException(int rawCode, String message, Throwable e) {
		// Keeps the throwable as the cause. The stored message below is what getMessage reports,
		// not the cause's text.
		super(e);
		this.rawCode = rawCode;
		this.message = message;
		if (e != null) e.printStackTrace();
	}
	
	public EcException(Code code, String message, Throwable e) {
		super(e);
		this.code = code;
		this.message = message;
		// The code must be non-null because isLogCrash is called on it. The trace is printed only
		// when a cause exists and the code allows it.
		if (code.isLogCrash() && e != null) e.printStackTrace();
	}

	public int getRawCode() {
		return rawCode;
	}

	protected void setRawCode(int rawCode) {
		this.rawCode = rawCode;
	}
	
	public Code getCode() {
		return code;
	}

	protected void setCode(Code code) {
		this.code = code;
	}

	@Override
	public String getMessage() {
		return message;
	}

	protected void setMessage(String message) {
		this.message = message;
	}
}
