package com.galteren.android.core.data.processor;

import android.content.Context;

import com.galteren.android.core.data.EcBaseManager;
import com.galteren.android.core.data.EcException;
import com.galteren.android.core.util.Config;
import com.galteren.android.core.util.EcConstants;

import java.util.HashMap;
import java.util.Map;

/**
 * Processor used to send the user's contact information to the post office service.
 */
public class EcPostContactInformation extends EcBaseProcessor {

    public EcPostContactInformation(Context context, EcBaseManager dataManager) {
        super(context, dataManager);
    }

    /**
     * Post Contact information to use it on user notifications.
     *
     * @throws EcException
     */
    public void postContactInformation(EcConstants.ContactType contactType, String contactValue) throws EcException {
        // The account check runs first, so an anonymous user fails before any parameters are built
        // or any request is sent.
        checkNonAnonymousAccountRequired();

        Map<EcConstants.QueryParamKey, String> parameters = createPostContactInformationParams(contactType, contactValue);

        // Sending content to the post office API
        ecPostOfficeService.postContactInformation(context, parameters);
    }

    /**
     * Creates the HTTP Request parameters to send the Contact Information.
     *
     * @throws EcException
     */
    private Map<EcConstants.QueryParamKey, String> createPostContactInformationParams(EcConstants.ContactType contactType, String contactValue) throws EcException {

        Map<EcConstants.QueryParamKey, String> parameters = new HashMap<EcConstants.QueryParamKey, String>();
        // The account id comes from the signed-in user, not from the caller, so contact data is
        // always sent for the current account.
        parameters.put(EcConstants.QueryParamKey.ACCOUNT_ID, Long.toString(getCurrentUserAccountId()));
        parameters.put(EcConstants.QueryParamKey.CONTACT_TYPE, contactType.getStrValue());
        parameters.put(EcConstants.QueryParamKey.CONTACT_VALUE, contactValue);
        // The version code and package name tell the server which app build registered the
        // contact.
        parameters.put(EcConstants.QueryParamKey.MOBILE_APP_VERSION, Integer.toString(Config.getApplicationVersionCode(context)));
        parameters.put(EcConstants.QueryParamKey.PACKAGE_NAME, getPackageName());

        return parameters;
    }

    private String getPackageName() {
        return context.getApplicationContext().getPackageName();
    }
}
