package com.galteren.android.core.data.progress;

import android.content.Context;

import com.galteren.android.core.data.EcPostOfficeManager;
import com.galteren.android.core.data.db.progress.EcPostOfficeEvent;
import com.galteren.android.core.util.EcConstants.ContactType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** Post office: contact information and notification events. */
@RunWith(RobolectricTestRunner.class)
public class PostOfficeJobsTest {

    @Test
    public void contactsAndEventsReachThePostOffice() throws Exception {
        Context context = ProgressTestSupport.signIn();
        EcPostOfficeManager postOffice = EcPostOfficeManager.getInstance();
        postOffice.postContactInformation(context, ContactType.SKYPE, "sam.skype");
        assertEquals("sam.skype", postOffice.getActiveContactInformation(context, ContactType.SKYPE).getContactValue());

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
