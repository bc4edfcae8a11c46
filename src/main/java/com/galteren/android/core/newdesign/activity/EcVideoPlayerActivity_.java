package com.galteren.android.core.newdesign.activity;

import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import com.galteren.android.core.R;
import com.galteren.android.core.data.db.content.EcDialog;
import com.galteren.android.core.data.db.content.EcLine;
import com.galteren.android.core.widget.ECProgressDialog;
import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class EcVideoPlayerActivity_
    extends EcVideoPlayerActivity
    implements OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private Handler handler_ = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.ec_video_player_activity);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // The activity's own findViewById is generic on this SDK, so the views are looked up
        // through an adapter.
        onViewChangedNotifier_.notifyViewChanged(new HasViews() {
            @Override
            public View findViewById(int id) {
                return EcVideoPlayerActivity_.this.findViewById(id);
            }
        });
    }

    private void init_(Bundle savedInstanceState) {
        Resources resources_ = this.getResources();
        this.billing_successful_purchase_premium = resources_.getString(R.string.billing_successful_purchase_premium);
        this.billing_invalid_purchase = resources_.getString(R.string.billing_invalid_purchase);
        this.whoopsThereWas_a_problem = resources_.getString(R.string.whoopsThereWas_a_problem);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        this.ecLineIndicator = ((View) hasViews.findViewById(R.id.ecLineIndicator));
        this.ecTranscriptPager = ((ViewPager) hasViews.findViewById(R.id.ecTranscriptPager));
        this.ecKeyboardContainer = ((View) hasViews.findViewById(R.id.ecKeyboardContainer));
        this.ecTranscriptFragmentContainer = ((ViewGroup) hasViews.findViewById(R.id.ecTranscriptFragmentContainer));
        this.videoStatusBar = ((View) hasViews.findViewById(R.id.videoStatusBar));
        initialize();
    }

    @Override
    protected void hideProgressDialog(final ECProgressDialog ecProgressDialog) {
        handler_.post(new Runnable() {
            @Override
            public void run() {
                EcVideoPlayerActivity_.super.hideProgressDialog(ecProgressDialog);
            }
        });
    }

    @Override
    protected void loadDialogProgressFromCache(final EcDialog ecDialog, final boolean fromResume) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    EcVideoPlayerActivity_.super.loadDialogProgressFromCache(ecDialog, fromResume);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    protected void playSlowSpeak(final String audioPath, final EcLine ecLine, final int lineIndex) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    EcVideoPlayerActivity_.super.playSlowSpeak(audioPath, ecLine, lineIndex);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

}
