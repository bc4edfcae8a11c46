/*
 * Gets a GCM registration id for the device and, for an active account with a valid login token,
 * records it on the server and in the account's local contact information. registerForGcm builds a
 * GcmRegistrationId for the active account. Its register method checks Play Services, then
 * registerInGcm asks GCM for an id and compares it with the account's stored GCM contact value. It
 * posts or puts the id to the server only when it differs, then saves the returned contact id in a
 * content-db transaction. On every run that does not throw, the id and app version are written to
 * preferences. The inner class uses the processor's preferences and db fields, and its regId field
 * is read by the later steps.
 */
package com.galteren.android.core.data.processor;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.galteren.android.core.account.Preferences;
import com.galteren.android.core.data.EcAccountManager;
import com.galteren.android.core.data.EcBaseManager;
import com.galteren.android.core.data.EcException;
import com.galteren.android.core.data.EcException.Code;
import com.galteren.android.core.data.EcTokenStateManager;
import com.galteren.android.core.data.db.content.EcAccount;
import com.galteren.android.core.data.db.content.EcAccountContactInformation;
import com.galteren.android.core.util.Config;
import com.galteren.android.core.util.EcConstants;
import com.galteren.android.core.util.EcConstants.QueryParamKey;
import com.galteren.android.core.util.JsonUtil;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Register GCM device id.
 */
public class EcRegisterGcmProcessor extends EcBaseProcessor {

	/**
	 * Caches the last GCM id and the app version it was obtained with.
	 */
	private Preferences preferences;
	private final EcTokenStateManager tokenStateManager;

	public EcRegisterGcmProcessor(Context context, EcBaseManager ecBaseManager) {
		super(context, ecBaseManager);
		preferences = new Preferences(context);
		tokenStateManager = EcTokenStateManager.getInstance();
	}

	/**
	 * If the active account is null, an id is still obtained and cached in preferences, but
	 * nothing is sent to the server or stored in the db.
	 */
	public void registerForGcm () throws EcException {
		EcAccount ecAccount = EcAccountManager.getInstance().getActiveAccount(context);
		GcmRegistrationId provider = new GcmRegistrationId(context, ecAccount);
		provider.register();
	}

	/**
	 * Get device id to send gcm messages through google cloud messaging.
	 */
	public class GcmRegistrationId {

		private GoogleCloudMessaging gcm;
		private Context context;
		private EcAccount ecAccount;
		/**
		 * First loaded from preferences, then replaced by the id from gcm.register.
		 * sendRegistrationIdToBackend and StoreRegisterIdInTx both read it, so they only see the
		 * new id because they run after that call.
		 */
		private String regId;

		public GcmRegistrationId(Context context, EcAccount ecAccount) {
			this.context = context;
			this.ecAccount = ecAccount;
		}

		/**
		 * Returns true or throws EcException with code ASSERT. That happens when Play Services is
		 * missing or when GCM registration fails with an IOException.
		 */
		public boolean register() throws EcException {
			if (isPlayServicesAvailable()) {
				gcm = GoogleCloudMessaging.getInstance(context);
				regId = getRegistrationId();
				return registerInGcm();
			} else {
				throw new EcException(Code.ASSERT, "Google Play Services is not available.");
			}
		}

		private boolean isPlayServicesAvailable() {
			int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(context);
			// Only SUCCESS counts as available. Any other result, such as an update being
			// required, leads register to throw.
			return (resultCode == ConnectionResult.SUCCESS ? true : false);
		}

		private  String getRegistrationId() {
			return preferences.getGcmRegistrationId();
		}

		private int getAppVersion() {
			try {
				PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
				return packageInfo.versionCode;
			} catch (PackageManager.NameNotFoundException e) {
				// The RuntimeException is not caught in registerInGcm, whose guard around this
				// call catches only NullPointerException, so it escapes register as an unchecked
				// exception.
				throw new RuntimeException("Could not get package name: " + e);
			}
		}

		private boolean registerInGcm() throws EcException {
			try {
				if (gcm == null) {
					gcm = GoogleCloudMessaging.getInstance(context);
				}

				int appVersion = 0;

				/*
				 * getAppVersion() can throw an NPE on some handsets; registration goes on with version 0.
				 */
				try {
					appVersion = getAppVersion();
				} catch (NullPointerException e) {
					e.printStackTrace();
				}

				String senderId = Config.getGcmSenderId(context);
				// GoogleCloudMessaging.register makes a blocking network call, so this path must
				// run off the main thread. A failure arrives as the IOException handled below.
				regId = gcm.register(senderId);

				// if user is logged in, send regId to the server
				if (ecAccount != null) {

					EcAccountContactInformation ecAccountInformation = ecAccount.getContactInformation(EcConstants.ContactType.GCM);

					// determine if we already have the registered id
					if (ecAccountInformation != null && ecAccountInformation.getContactValue() != null && ecAccountInformation.getContactValue().equals(regId)) {
						// no need to post to the server since the reg id has already been registered
					}

					// post it to the server if we have an active token
					else if (EcAccountManager.getInstance().isActiveLoginTokenValid(context)) {

						// send regId to server, retrieve contact information id value from server and save it
						long contactInformationId = sendRegistrationIdToBackend();
						// Runs only after the server has returned a contact id. If the server step
						// throws EcException, nothing is stored locally.
						storeRegistrationId(contactInformationId);
					}
				}

				// Preferences are written only after the server and db steps. An exception in
				// those steps leaves the previously cached id and version unchanged.
				preferences.setGcmRegistrationIdAppVersion(appVersion);
				preferences.setGcmRegistrationId(regId);
				return true;
			} catch (IOException ex) {
				ex.printStackTrace();
				// The IOException is kept as the cause, so callers only ever see EcException from
				// GCM failures.
				throw new EcException(Code.ASSERT, "Unable to register for new gcm id.", ex);
			}
		}

		private long sendRegistrationIdToBackend() throws EcException {

			EcAccountContactInformation ecContactInfomContactInformation = ecAccount.getContactInformation(EcConstants.ContactType.GCM);
			// Is 0 when the account has no GCM contact yet. It is both the id sent with a PUT and
			// the fallback if the response lacks one.
			long contactInformationId = (ecContactInfomContactInformation == null) ? 0 : ecContactInfomContactInformation.getAccountContactInformationId();

			JSONObject jsonResponse;
			// An existing contact is updated with a PUT carrying its id. Otherwise a new contact
			// is created with a POST.
			if (ecContactInfomContactInformation != null) {
				Map<QueryParamKey, String> parameters = createContactInformationParameters(contactInformationId);
				jsonResponse = ecPostOfficeService.putContactInformation(context, parameters);
			} else {
				Map<QueryParamKey, String> parameters = createContactInformationParameters();
				jsonResponse = ecPostOfficeService.postContactInformation(context, parameters);
			}

			try {
				// If the response has no contactInformationId, the current id is kept, which means
				// 0 after a POST. A NullPointerException raised here is rethrown as EcException.
				return JsonUtil.optLong(jsonResponse, "contactInformationId", contactInformationId);
			} catch (JSONException e) {
				e.printStackTrace();
				throw new EcException(Code.ASSERT, "Unable to parse json response.", e);
			} catch (NullPointerException e) {
				e.printStackTrace();
				throw new EcException(Code.ASSERT, "Unable to get contactInformationId.", e);
			}
		}

		/**
		 * Adds CONTACT_INFORMATION_ID to the base parameters, and is used only for the PUT update
		 * of an existing contact.
		 */
		private Map<QueryParamKey, String> createContactInformationParameters(long registrationId) {
			Map<QueryParamKey, String> parameters = createContactInformationParameters();
			parameters.put(QueryParamKey.CONTACT_INFORMATION_ID, Long.toString(registrationId));

			return parameters;
		}

		private Map<QueryParamKey, String> createContactInformationParameters() {
			Map<QueryParamKey, String> parameters = new HashMap<QueryParamKey, String>();
			parameters.put(QueryParamKey.ACCOUNT_ID, Long.toString(ecAccount.getAccountId()));
			// The server receives the literal type "android", while the local row is stored with
			// the ContactType.GCM value.
			parameters.put(QueryParamKey.CONTACT_TYPE, "android");
			parameters.put(QueryParamKey.CONTACT_VALUE, regId);
			parameters.put(QueryParamKey.PACKAGE_NAME, getPackageName());
			// The version comes from Config here, while the local row and preferences use the
			// PackageManager versionCode.
			parameters.put(QueryParamKey.MOBILE_APP_VERSION, Integer.toString(Config.getApplicationVersionCode(context)));

			return parameters;
		}

		private String getPackageName() {
			return context.getApplicationContext().getPackageName();
		}

		private void storeRegistrationId(long contactInformationId) throws EcException {
			// callInTx runs the whole insert-or-update inside one content-db transaction.
			ecContentDb.callInTx(new StoreRegisterIdInTx(contactInformationId));
		}

		private class StoreRegisterIdInTx implements Callable<Void> {

			private long contactInformationId;

			public StoreRegisterIdInTx(long contactInformationId) {
				this.contactInformationId = contactInformationId;
			}

			@Override
			public Void call() throws Exception {

				// When the account has no GCM contact, a row is created and inserted with the
				// server's id. In both cases the row is then updated with that id, the current app
				// version and the new regId.
				EcAccountContactInformation contact = ecAccount.getContactInformation(EcConstants.ContactType.GCM);
				if (contact == null) {
					contact = new EcAccountContactInformation(contactInformationId);
					contact.setAccountId(ecAccount.getAccountId());
					contact.setContactType(EcConstants.ContactType.GCM.getValue());
					ecContentDb.insertAccountContactInformation(contact);
				}

				// Unlike in registerInGcm, an exception from getAppVersion is not caught here and
				// aborts the transaction.
				int appVersion = getAppVersion();
				contact.setAccountContactInformationId(contactInformationId);
				contact.setApplicationVersion(appVersion);
				contact.setContactValue(regId);

				ecContentDb.updateAccountContactInformation(contact);

				return null;
			}
		}
	}
}
