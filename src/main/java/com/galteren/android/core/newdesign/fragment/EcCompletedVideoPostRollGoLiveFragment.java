/*
 * Post-roll screen that offers a free lesson after a video. Once the views are bound it picks one
 * of four message strings from an account feature value and logs a screen event. Tapping the view
 * or "no thanks" posts ShowCompletedVideoPostRollAfterGoLive on the EventBus so the regular
 * post-roll can be shown. "Schedule now" finishes the host activity with result 1041.
 */
package com.galteren.android.core.newdesign.fragment;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.galteren.android.core.R;
import com.galteren.android.core.data.EcAccountManager;
import com.galteren.android.core.data.db.content.EcAccount;
import com.galteren.android.core.data.db.content.EcAccountFeature;
import com.galteren.android.core.ga.util.EcGaEventsUtil;
import com.galteren.android.core.ga.util.EcGaManager;
import com.galteren.android.core.newdesign.events.ShowCompletedVideoPostRollAfterGoLive;
import com.galteren.android.core.util.EcConstants;

import de.greenrobot.event.EventBus;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(resName = "completed_video_go_live_fragment")
public class EcCompletedVideoPostRollGoLiveFragment extends Fragment{

    @ViewById
    TextView goLiveMessaging;

    public static EcCompletedVideoPostRollGoLiveFragment newInstance() {
        return new EcCompletedVideoPostRollGoLiveFragment_();
    }

    @AfterViews
    protected void init() {
        // getView() can be null, in which case no whole-view tap handler is set. When it is set, a
        // tap anywhere has the same effect as the "no thanks" button's event.
        View fragmentView = getView();
        if (fragmentView != null) {
            fragmentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EventBus.getDefault().post(new ShowCompletedVideoPostRollAfterGoLive());
                }
            });
        }
        // Runs here because goLiveMessaging is only injected once the views exist.
        setupMessaging();
        sendPostRollEvent();
    }

    private void setupMessaging() {
        // This default stays in place when there is no activity, no active account or no such
        // feature.
        int msgString = R.string.completed_video_post_roll_take_a_free_1_on_1;
        Context context = getActivity();
        if (context != null) {
            EcAccount ecAccount = EcAccountManager.getInstance().getActiveAccount(context);
            if (ecAccount != null) {
                EcAccountFeature ecAccountFeature = ecAccount.getAccountFeature("CompletedVideoPostRollGoLiveMessageTest");
                if (ecAccountFeature != null) {
                    // The feature value is parsed as a decimal int; for example "3" selects the
                    // your-tutor-has-a-free string and "4" the book-a-free-lesson string.
                    int testGroup = Integer.valueOf(ecAccountFeature.getValue());
                    switch (testGroup) {
                        case 2:
                            msgString = R.string.completed_video_post_roll_try_a_free_1_on_1;
                            break;
                        case 3:
                            msgString = R.string.completed_video_post_roll_your_tutor_has_a_free;
                            break;
                        case 4:
                            msgString = R.string.completed_video_post_roll_book_a_free_lesson;
                            break;
                        // Default sits directly above case 1 and shares its body, so any value
                        // outside 2–4, such as 0 or 9, gets the same string as 1.
                        default:
                        case 1:
                            msgString = R.string.completed_video_post_roll_take_a_free_1_on_1;
                            break;
                    }
                }
            }
        }
        // setText(int) resolves the string resource id chosen above.
        goLiveMessaging.setText(msgString);
    }

    private void sendPostRollEvent() {
        // Logged once per init, so once each time the views are bound.
        EcGaManager.getInstance().sendGaEvent("Screen", "LessonPostRoll",
                EcGaEventsUtil.getCompletedAllPostRollScreenEvent(), EcGaEventsUtil.getGaEventTimeStamp());
    }

    @Click(resName = "no_thanks")
    protected void onNoThanksClick() {
        // Show regular post-roll in Activity
        EventBus.getDefault().post(new ShowCompletedVideoPostRollAfterGoLive());
        // The session type in the cancel event is GL when the account is go-live and LT otherwise.
        EcGaManager.getInstance().sendGaEvent("TutorPostRoll", "Cancel",
                EcGaEventsUtil.getPostRollCancelEvent(
                        EcAccountManager.getInstance().isGoLive(getActivity()) ?
                                EcConstants.SessionType.GL.toString() : EcConstants.SessionType.LT.toString()),
                EcGaEventsUtil.getGaEventTimeStamp());
    }

    @Click(resName = "schedule_now")
    protected void onScheduleNowClick() {
        Activity activity = getActivity();
        if (activity != null) {
            EcGaManager.getInstance().sendGaEvent("TutorSession",
                    "Click",
                    EcGaEventsUtil.getPostRollScheduleNowEvent(EcAccountManager.getInstance().isGoLive(getActivity()) ?
                                    EcConstants.SessionType.GL.toString() : EcConstants.SessionType.LT.toString(),
                            EcConstants.SessionStatus.UNSCHEDULED.name()),
                    EcGaEventsUtil.getGaEventTimeStamp());
            // Result 1041 tells the launching activity that scheduling was chosen; finish()
            // delivers it.
            activity.setResult(1041);
            activity.finish();
        }
    }
}
