/*
 * Composes support emails and hands them to the system chooser. Each public send method first
 * resolves a support address from the stored site language via getEmailSupportRecipient, and stops
 * silently when that address is blank. Otherwise it builds a body, wraps the recipient, subject
 * and body in a mailto ACTION_SENDTO intent with createEmail, and starts it through
 * launchEmailChooser. Feedback and reset-password bodies end with the same device-details block,
 * whose last line reads the account ID of the active login. One lazily created shared instance is
 * reached through getInstance.
 */
package com.galteren.android.core.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.galteren.android.core.R;
import com.galteren.android.core.account.Preferences;
import com.galteren.android.core.data.EcAccountManager;
import com.galteren.android.core.data.db.content.EcLogin;

public class EmailUtils {

	private static EmailUtils instance;
	
	private EmailUtils() {
	}

	/**
	 * The instance is created on the first call and reused afterwards; the private constructor
	 * keeps other code from creating more.
	 */
	public static EmailUtils getInstance() {
		if(instance == null) {
			instance = new EmailUtils();
		}
		return instance;
	}
	
	/**
	 * Uses the localized default feedback subject and delegates to the three-argument overload.
	 */
	public void sendFeedback(Context ctx, String loginEmail) {
		sendFeedback(ctx, ctx.getString(R.string.feedback_email_subject), loginEmail);
	}
	public void sendFeedback(Context ctx, String feedbackSubject, String loginEmail) {
		
		String recipient = getEmailSupportRecipient(ctx);
		if(!ECStringUtils.isBlank(recipient)) {
			String[] recipients = {recipient};
			String msg = constructFeedbackMessage(ctx, loginEmail);
			launchEmailChooser(ctx, createEmail(recipients, feedbackSubject, msg));
		}
	}

	public void sendCustomerSupport(Context ctx, String subject, String message) {

		String recipient = getEmailSupportRecipient(ctx);
		if(!ECStringUtils.isBlank(recipient)) {
			String[] recipients = {recipient};
			launchEmailChooser(ctx, createEmail(recipients, subject, message));
		}
	}
	
	/**
	 * The email goes to the support mailbox, not to emailAddress; that address is placed in the
	 * subject format and in the body instead.
	 */
	public void sendResetPassword(Context ctx, String emailAddress) {
		
		String recipient = getEmailSupportRecipient(ctx);
		if(!ECStringUtils.isBlank(recipient)) {
			String[] recipients = {recipient};
			String subject = ctx.getString(R.string.email_reset_password_subject, emailAddress);
			String msg = constructResetPasswordMessage(ctx, emailAddress);
			launchEmailChooser(ctx, createEmail(recipients, subject, msg));
		}
	}

	private String constructResetPasswordMessage(Context ctx, String emailAddress) {

		StringBuilder str = new StringBuilder();
		appendForgotPasswordMessage(ctx, str, emailAddress);
		appendDeviceDetails(ctx, str);
		
		return str.toString();
	}

	/**
	 * Appends the localized request text, one blank line, then the formatted line naming the
	 * address, and returns the same builder it was given.
	 */
	private StringBuilder appendForgotPasswordMessage(Context ctx, StringBuilder str, String emailAddress) {
		
		str.append(ctx.getString(R.string.email_reset_password_message));
		str.append("\n\n");
		str.append(ctx.getString(R.string.email_reset_password_email_address, emailAddress));
		
		return str;
	}
	
	private String constructFeedbackMessage(Context ctx, String loginEmail) {

		StringBuilder str = new StringBuilder();
		appendFeedbackMessage(ctx, str);
		appendDeviceDetails(ctx, str);
		
		return str.toString();
	}
	
	private StringBuilder appendFeedbackMessage(Context ctx, StringBuilder str) {
		
		str.append(ctx.getString(R.string.feedback_here));
		return str;
	}
	
	private StringBuilder appendDeviceDetails(Context ctx, StringBuilder str) {
		
		// Four newlines separate the block from the text before it. Each later entry is a " - "
		// line, and the account line has no trailing newline, so the body ends there.
		str.append("\n\n\n\n");
		str.append(ctx.getString(R.string.feedback_app_details) + ":\n");
		str.append(" - " + Config.getApplicationName(ctx) + " " + Config.getApplicationVersionName(ctx) + "\n");
		str.append(" - " + ctx.getString(R.string.app_core_library) + " " + ctx.getString(R.string.core_version_name) + "\n");
		str.append(" - " + Build.MANUFACTURER + " " + Build.MODEL + "\n");
		str.append(" - Android " + Build.VERSION.RELEASE + "\n");
		str.append(" - Account ID: " + getAccountId(ctx));
		
		return str;
	}
	
	
	private Intent createEmail(String[] recipients, String subject, String message) {
		
		final Intent intent = new Intent(android.content.Intent.ACTION_SENDTO);
		intent.setData(Uri.parse("mailto:")); // only email apps should handle this
		// EXTRA_EMAIL takes an array of addresses, which is why callers wrap their single
		// recipient in a one-element array.
		intent.putExtra(android.content.Intent.EXTRA_EMAIL, recipients);
		intent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
		intent.putExtra(android.content.Intent.EXTRA_TEXT, message);
		
		return intent;
	}
	
	private void launchEmailChooser(Context ctx, Intent intent) {
		
		ctx.startActivity(Intent.createChooser(intent, ctx.getString(R.string.email_chooser_title)));
	}
	
	/**
	 * Falls back to 0 when there is no active login, so the body then reads "Account ID: 0".
	 */
	private String getAccountId(Context ctx) {
		
		long id = 0;
		
		EcLogin login = EcAccountManager.getInstance().getActiveLogin(ctx);
		if(login != null) {
			id = login.getAccountId();
		}
		
		return String.valueOf(id);
	}
	
	private String getEmailSupportRecipient(Context ctx) {
		
		// The default address stays in effect when no site language is stored, when fromString
		// does not recognise it, or when the enum value has no case below.
		String emailSupport = ctx.getString(R.string.default_support_email);
		Preferences p = new Preferences(ctx);
		String siteLanguage = p.getSiteLanguage();
		if(siteLanguage != null) {
			EcConstants.SupportedLanguage lang = EcConstants.SupportedLanguage.fromString(siteLanguage);
			if(lang != null) {
				switch (lang) {
				case EN:
					emailSupport = ctx.getString(R.string.en_support_email);
					break;
				case JA:
					emailSupport = ctx.getString(R.string.ja_support_email);
					break;
				case KO:
					// KO maps to the kr_ resource name rather than a ko_ one.
					emailSupport = ctx.getString(R.string.kr_support_email);
					break;
				case PT:
					emailSupport = ctx.getString(R.string.pt_support_email);
					break;
				case ES:
					emailSupport = ctx.getString(R.string.es_support_email);
					break;
				case RU:
					emailSupport = ctx.getString(R.string.ru_support_email);
					break;
				case TR:
					emailSupport = ctx.getString(R.string.tr_support_email);
					break;
				case VI:
					emailSupport = ctx.getString(R.string.vi_support_email);
					break;
				case ZH:
					emailSupport = ctx.getString(R.string.zh_support_email);
					break;
				default:
					break;
				}
			}
		}
		
		return emailSupport;
	}
}
