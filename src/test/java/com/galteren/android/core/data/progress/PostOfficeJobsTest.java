package com.galteren.android.core.data.progress;

import android.content.Context;

import com.galteren.android.core.data.EcPostOfficeManager;
import com.galteren.android.core.data.db.progress.EcPostOfficeEvent;
import com.galteren.android.core.util.Config;
import com.galteren.android.core.util.EcConstants.ContactType;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.gcm.GoogleCloudMessaging;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import static org.junit.Assert.assertEquals;

/** Post office: contact information, push registration and notification events. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(shadows = PostOfficeJobsTest.PlayServicesPresent.class)
public class PostOfficeJobsTest {

    /** A device with Play services (the library itself accepts only a Google-signed package). */
    @Implements(GooglePlayServicesUtil.class)
    public static class PlayServicesPresent {
        @Implementation
        protected static int isGooglePlayServicesAvailable(Context context) {
            return ConnectionResult.SUCCESS;
        }
    }

    @Test
    public void contactsPushRegistrationAndEventsReachThePostOffice() throws Exception {
        Context context = ProgressTestSupport.signIn();
        EcPostOfficeManager postOffice = EcPostOfficeManager.getInstance();
        postOffice.postContactInformation(context, ContactType.SKYPE, "sam.skype");
        assertEquals("sam.skype", postOffice.getActiveContactInformation(context, ContactType.SKYPE).getContactValue());

        postOffice.registerForGcm();
        assertEquals(GoogleCloudMessaging.getInstance(context).register(Config.getGcmSenderId(context)),
                postOffice.getActiveContactInformation(context, ContactType.GCM).getContactValue());

        EcPostOfficeEvent event = new EcPostOfficeEvent();
        event.setAccountId(ProgressTestSupport.ACCOUNT_ID);
        event.setPayload("{\"eventTypeID\":1,\"messageTemplateID\":7,\"messageTransactionID\":8,"
                + "\"accountId\":2001,\"dateOccurred\":\"2026-01-01T00:00:00.000Z\"}");
        postOffice.sendEventAsync(context, event);
        for (int i = 0; i < 100 && ProgressTestSupport.server.list("postOfficeEvents").size() == 0; i++) {
            Thread.sleep(50);
        }
        assertEquals(8, ProgressTestSupport.server.list("postOfficeEvents").get(0).getAsJsonObject().get("messageTransactionID").getAsLong());
    }
}
