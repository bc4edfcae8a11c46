package com.galteren.android.core.sharing;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.facebook.internal.FacebookInitProvider;
import com.galteren.android.core.R;
import com.galteren.android.core.data.EcProgressManager;
import com.galteren.android.core.data.db.content.EcDialog;
import com.galteren.android.core.sharing.dialog.EcDialogSharing;
import com.galteren.android.core.util.EcShareCreditUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import static com.galteren.android.core.payment.PaymentTestSupport.signIn;
import static com.galteren.android.core.payment.PaymentTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SharingJobsTest {

    @Test
    public void shareDialogToLineRecordsTheShare() throws Exception {
        Context context = signIn();
        // Android starts the manifest's FacebookInitProvider (it initializes the SDK) at app start; Robolectric doesn't.
        // No Play Services on this host: its ad-id service can't be bound (Robolectric binds any intent by default).
        shadowOf((Application) context).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
        Robolectric.setupContentProvider(FacebookInitProvider.class, "com.lanrovik.FacebookInitProvider");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EcDialog dialog = new EcDialog(101L);
        dialog.setTitle("At the Airport");
        assertFalse(EcProgressManager.getInstance().wasShared(context, 101L));
        assertFalse(EcShareCreditUtils.getInstance().hasDialogShareCredits(context));

        EcDialogSharing sharing = EcSharingManager.EcSharingApp.LINE.getDialogSharingProvider(activity);
        sharing.share(dialog);

        ShadowActivity.IntentForResult sent = waitFor(() -> shadowOf(activity).getNextStartedActivityForResult());
        assertEquals(Intent.ACTION_SEND, sent.intent.getAction());
        assertEquals("jp.naver.line.android", sent.intent.getPackage());
        String text = sent.intent.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.startsWith(activity.getString(R.string.line_share_message)));
        assertTrue(text, text.contains("101"));

        sharing.onActivityResult(sent.requestCode, Activity.RESULT_OK, null);
        assertTrue(EcProgressManager.getInstance().wasShared(context, 101L));
        // the share earns credits to open dialogs behind the paywall
        assertTrue(EcShareCreditUtils.getInstance().hasDialogShareCredits(context));
    }
}
