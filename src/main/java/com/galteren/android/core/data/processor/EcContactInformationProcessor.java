/*
 * Sends the current user's contact details to the post-office service and reads back the active
 * contact entry for a contact type, keeping local copies in the content database. Posted results
 * and network lookups both go through parseAndPersistContactInformation, which runs
 * ParseAndPersistContactInformationTx in a content-database transaction. That transaction upserts
 * each JSON entry by its contactInformationId. When no connection is available,
 * getActiveContactInformation reads the cached entry instead of calling the service.
 */
package com.galteren.android.core.data.processor;

import android.content.Context;

import com.galteren.android.core.data.EcBaseManager;
import com.galteren.android.core.data.EcException;
import com.galteren.android.core.data.db.content.EcAccountContactInformation;
import com.galteren.android.core.util.Config;
import com.galteren.android.core.util.EcConstants;
import com.galteren.android.core.util.NetworkHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EcContactInformationProcessor extends EcBaseProcessor {

    public EcContactInformationProcessor(Context context, EcBaseManager manager) {
        super(context, manager);
    }

    /**
     * The service returns one object, which is wrapped in a one-element array so it can share the
     * same parse-and-store path as the list returned by the active-contact lookup.
     */
    public void postContactInformation(EcConstants.ContactType contactType, String contactValue) throws EcException {
        this.checkNonAnonymousAccountRequired();
        Map<EcConstants.QueryParamKey, String> parameters = this.createPostContactInformationParams(contactType, contactValue);
        JSONObject result = this.ecPostOfficeService.postContactInformation(this.context, parameters);

        JSONArray jArray = new JSONArray();
        jArray.put(result);
        this.parseAndPersistContactInformation(jArray);
    }

    /**
     * This variant sends the number under PHONE rather than CONTACT_VALUE and uses
     * postContactInformationStandard. Its response is neither parsed nor stored, so the local
     * cache is not updated by this call.
     */
    public void postContactInformationPhoneNumber(EcConstants.ContactType contactType, String number) throws EcException {
        this.checkNonAnonymousAccountRequired();
        Map<EcConstants.QueryParamKey, String> parameters = new HashMap<>();
        parameters.put(EcConstants.QueryParamKey.ACCOUNT_ID, Long.toString(this.getCurrentUserAccountId()));
        parameters.put(EcConstants.QueryParamKey.CONTACT_TYPE, contactType.getStrValue());
        parameters.put(EcConstants.QueryParamKey.MOBILE_APP_VERSION, Integer.toString(Config.getApplicationVersionCode(this.context)));
        parameters.put(EcConstants.QueryParamKey.PACKAGE_NAME, this.getPackageName());
        parameters.put(EcConstants.QueryParamKey.PHONE, number);
        this.ecPostOfficeService.postContactInformationStandard(this.context, parameters);
    }

    /**
     * The account id comes from the current user, not a parameter, and the app version code and
     * package name are sent with every post.
     */
    private Map<EcConstants.QueryParamKey, String> createPostContactInformationParams(EcConstants.ContactType contactType, String contactValue) throws EcException {
        Map<EcConstants.QueryParamKey, String> parameters = new HashMap<>();
        parameters.put(EcConstants.QueryParamKey.ACCOUNT_ID, Long.toString(this.getCurrentUserAccountId()));
        parameters.put(EcConstants.QueryParamKey.CONTACT_TYPE, contactType.getStrValue());
        parameters.put(EcConstants.QueryParamKey.CONTACT_VALUE, contactValue);
        parameters.put(EcConstants.QueryParamKey.MOBILE_APP_VERSION, Integer.toString(Config.getApplicationVersionCode(this.context)));
        parameters.put(EcConstants.QueryParamKey.PACKAGE_NAME, this.getPackageName());
        return parameters;
    }

    private String getPackageName() {
        return this.context.getApplicationContext().getPackageName();
    }

    public EcAccountContactInformation getActiveContactInformation(EcConstants.ContactType contactType) throws EcException {
        // Offline, the cached entry is returned and no account check is made. Online, the network
        // path runs and first requires a non-anonymous account.
        return !NetworkHelper.verifyConnection(this.context) ? this.getActiveContactInformationFromCache(contactType) : this.getContactInformationFromNetwork(contactType);
    }

    private EcAccountContactInformation getContactInformationFromNetwork(EcConstants.ContactType contactType) throws EcException {
        this.checkNonAnonymousAccountRequired();
        Map<EcConstants.QueryParamKey, String> parameters = this.createGetActiveContactInformationParameters(contactType);
        JSONArray jsonContact = this.ecPostOfficeService.getActiveContactInformation(this.context, parameters);
        List<EcAccountContactInformation> contactInformations = this.parseAndPersistContactInformation(jsonContact);
        // Only the first parsed entry is returned. An empty response gives null, although every
        // entry in the array has already been stored.
        return contactInformations != null && !contactInformations.isEmpty() ? contactInformations.get(0) : null;
    }

    private List<EcAccountContactInformation> parseAndPersistContactInformation(JSONArray jArray) throws EcException {
        return this.ecContentDb.callInTx(new ParseAndPersistContactInformationTx(jArray));
    }

    private Map<EcConstants.QueryParamKey, String> createGetActiveContactInformationParameters(EcConstants.ContactType contactType) throws EcException {
        Map<EcConstants.QueryParamKey, String> parameters = new HashMap<>();
        parameters.put(EcConstants.QueryParamKey.ACCOUNT_ID, Long.toString(this.getCurrentUserAccountId()));
        parameters.put(EcConstants.QueryParamKey.CONTACT_TYPE, contactType.getStrValue());
        // ACTIVE is sent as the string true, so the service is asked only for active entries of
        // this type.
        parameters.put(EcConstants.QueryParamKey.ACTIVE, Boolean.toString(true));
        return parameters;
    }

    /**
     * The cached entry is read for the current user's account id and the given type, without any
     * check that the account is non-anonymous.
     */
    public EcAccountContactInformation getActiveContactInformationFromCache(EcConstants.ContactType contactType) throws EcException {
        return this.ecContentDb.getActiveAccountcontactInformation(this.getCurrentUserAccountId(), contactType);
    }

    /**
     * Turns each object in the JSON array into a stored EcAccountContactInformation and returns
     * them in array order.
     */
    class ParseAndPersistContactInformationTx implements Callable<List<EcAccountContactInformation>> {
        private JSONArray jsonArray;

        public ParseAndPersistContactInformationTx(JSONArray jsonArray) {
            this.jsonArray = jsonArray;
        }

        @Override
        public List<EcAccountContactInformation> call() throws Exception {
            List<EcAccountContactInformation> contactInformations = new ArrayList<>();

            // A parse failure on any element throws out of call, so the list is not returned and
            // later elements are not processed.
            for(int i = 0; i < this.jsonArray.length(); ++i) {
                contactInformations.add(this.parseContactInformation(this.jsonArray.getJSONObject(i)));
            }

            return contactInformations;
        }

        private EcAccountContactInformation parseContactInformation(JSONObject jsonContactInformation) throws EcException {
            try {
                long id = jsonContactInformation.getLong("contactInformationId");
                EcAccountContactInformation accountContactInformation = EcContactInformationProcessor.this.ecContentDb.getAccountContactInformation(id);
                // An unknown id first gets an empty row inserted with just its id. The update
                // below then fills in every field, so a new entry takes two writes and an existing
                // one takes one.
                if(accountContactInformation == null) {
                    accountContactInformation = new EcAccountContactInformation();
                    accountContactInformation.setAccountContactInformationId(id);
                    EcContactInformationProcessor.this.ecContentDb.insertAccountContactInformation(accountContactInformation);
                }

                accountContactInformation.setContactValue(jsonContactInformation.getString("contactValue"));
                // The contact type arrives as a string, is mapped through ContactType.fromString
                // and stored as that constant's getValue.
                accountContactInformation.setContactType(EcConstants.ContactType.fromString(jsonContactInformation.getString("contactType")).getValue());
                accountContactInformation.setAccountId(jsonContactInformation.getLong("accountId"));
                // Both timestamps are read as long values and turned directly into Date objects.
                accountContactInformation.setDateCreated(new Date(jsonContactInformation.getLong("dateCreated")));
                accountContactInformation.setDateModified(new Date(jsonContactInformation.getLong("dateModified")));
                EcContactInformationProcessor.this.ecContentDb.updateAccountContactInformation(accountContactInformation);
                return accountContactInformation;
            } catch (JSONException e) {
                // Any missing or mistyped field is reported as UNHANDLED with an empty message,
                // and the JSONException is kept as the cause.
                throw new EcException(EcException.Code.UNHANDLED, "", e);
            }
        }
    }

}
