package com.galteren.android.core.data;

import android.content.Context;

import com.galteren.android.core.data.db.content.EcAccount;
import com.galteren.android.core.data.db.content.EcAccountContactInformation;
import com.galteren.android.core.data.db.progress.EcPostOfficeEvent;
import com.galteren.android.core.data.processor.EcContactInformationProcessor;
import com.galteren.android.core.data.processor.EcPostOfficeEventProcessor;
import com.galteren.android.core.data.processor.EcRegisterGcmProcessor;
import com.galteren.android.core.util.Config;
import com.galteren.android.core.util.ECStringUtils;
import com.galteren.android.core.util.EcConstants;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Process-wide singleton; the context kept by init is used only by registerForGcm and
 * getActiveContactInformationFromCache, while the other methods use the context they are given.
 */
public class EcPostOfficeManager extends EcBaseManager {

	private static EcPostOfficeManager instance;
	
	private Context context;
	
	private EcPostOfficeManager(){	
	}
	
	@Override
	public void init(Context context) {	
		this.context = context;
	}
	
	/**
	 * Lazy creation without locking, so two threads calling this at once could each build an
	 * instance.
	 */
	public static EcPostOfficeManager getInstance(){
		if(instance == null){
			instance = new EcPostOfficeManager();
		} 
		return instance;
	}
	
	/**
	 * Does nothing when login is disabled, since registration is tied to a logged-in account.
	 */
	public void registerForGcm() throws EcException {
		if(!Config.getDisableLogin(context)){
			EcRegisterGcmProcessor processor = new EcRegisterGcmProcessor(context, this);
			processor.registerForGcm();
		}
	}
	
	/**
	 * @param contactType - email, skype, etc
	 * @param contactValue - an email address, a skype id, etc
	 */
	public void postContactInformation(Context context, EcConstants.ContactType contactType, String contactValue) throws EcException {
		checkConditions(context);
		EcContactInformationProcessor processor = new EcContactInformationProcessor(context, this);
		processor.postContactInformation(contactType, contactValue);
	}
	
	/**
	 * @param contactType - email, skype, etc
	 * @param contactValue - an email address, a skype id, etc
	 */
	public void postContactInformationPhoneNumber(Context context, EcConstants.ContactType contactType, String contactValue) throws EcException {
		checkConditions(context);
		EcContactInformationProcessor processor = new EcContactInformationProcessor(context, this);
		processor.postContactInformationPhoneNumber(contactType, contactValue);
	}
	
	
	/**
	 * Grabs the most recent entry for a specific type of contactinformation. For example, you can get the most recent contact information for skype.
	 */
	public EcAccountContactInformation getActiveContactInformation(Context context, EcConstants.ContactType contactType) throws EcException {
		checkConditions(context);
		EcContactInformationProcessor processor = new EcContactInformationProcessor(context, this);
		return processor.getActiveContactInformation(contactType);
	}
	
	/**
	 * Sends the event out to the post office application.
	 */
	public void sendEventAsync(Context context, EcPostOfficeEvent event) throws EcException {
		EcPostOfficeEventProcessor processor = new EcPostOfficeEventProcessor(context, this);
		processor.sendEventAsync(event);
	}
	
	/**
	 * Creates a post office event with basic parameters needed for the Notification Events for postoffice.
	 * @param notificationEventType - NotificationEventType defines the type for the event
	 * @param campaignHistoryID - (can be 0) If zero it is left out of the payload.
	 * @return - A notification event that can be sent to post office
	 */
	public EcPostOfficeEvent createNotificationEvent(Context context, EcConstants.NotificationEventType notificationEventType, long campaignHistoryID, long messageTemplateID, long messageTransactionID) throws EcException {
		if(Config.getDisableLogin(context)){
			throw new EcException(EcException.Code.ASSERT, "NotificationEvent for post office is dependent on active login. Current app settings is set to disabled login.");
		}
		
		EcAccount account = EcAccountManager.getInstance().getLastActiveAccount(context);
		if(account == null){
			throw new EcException(EcException.Code.ASSERT, "Unable to create notification event. No last logged in account found.");
		}
		
		long accountId = account.getAccountId();
		EcPostOfficeEvent event = new EcPostOfficeEvent();
		
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("eventTypeID", notificationEventType.getValue());
			if(campaignHistoryID != 0){
				jsonObject.put("campaignHistoryID", campaignHistoryID);
			}
			jsonObject.put("messageTemplateID", messageTemplateID);
			jsonObject.put("messageTransactionID", messageTransactionID);
			jsonObject.put("accountId", accountId);
			jsonObject.put("dateOccurred", createCurrentDateUtcInBson());
		} catch (JSONException e) {
			throw new EcException(EcException.Code.UNHANDLED, "Error while creating json data for NotificationEvent.", e);
		}
		// The account id is set both inside the payload and on the event itself.
		event.setPayload(jsonObject.toString());
		event.setAccountId(accountId);
		
		return event;
	}
	
	/**
	 * The pattern ends in a literal Z, so it is only correct when formatLongToDate formats in UTC.
	 * For example, noon UTC on the first of January would give "…-01-01T12:00:00.000Z".
	 */
	private String createCurrentDateUtcInBson(){
		return ECStringUtils.formatLongToDate(new Date().getTime(), "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
	}
	
	public void flushEvents(Context context) throws EcException {
		EcPostOfficeEventProcessor processor = new EcPostOfficeEventProcessor(context, this);
		processor.flushEvents();
	}
	
	/**
	 * Grabs the most recent cached entry for a specific type of contactinformation. For example, you can get the most recent contact information for skype.
	 */
	public EcAccountContactInformation getActiveContactInformationFromCache(EcConstants.ContactType contactType) throws EcException {
		EcContactInformationProcessor processor = new EcContactInformationProcessor(context, this);
		return processor.getActiveContactInformationFromCache(contactType);
	}
}
