package com.galteren.android.core.video;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import com.galteren.android.core.R;
import com.galteren.android.core.fragments.VideoButtonsFragment;
import com.galteren.android.core.video.fragments.SwipeableTranscriptAreaFragment;
import com.galteren.android.core.video.fragments.VideoPlayerFragment;
import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class VideoPlayerActivity_
    extends VideoPlayerActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private Handler handler_ = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.ec_video_player);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public View findViewById(int id) {
        return super.findViewById(id);
    }

    public static Intent intent(Context context) {
        return new Intent(context, VideoPlayerActivity_.class);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        this.indicator = hasViews.findViewById(R.id.indicator);
        this.transcriptLeftCarrot = ((ImageView) hasViews.findViewById(R.id.transcriptLeftCarrot));
        this.transcriptRightCarrot = ((ImageView) hasViews.findViewById(R.id.transcriptRightCarrot));
        this.buttonsFragment = ((VideoButtonsFragment) getSupportFragmentManager().findFragmentById(R.id.buttonsFragment));
        this.videoFragment = ((VideoPlayerFragment) getSupportFragmentManager().findFragmentById(R.id.videoFragment));
        this.transcriptFragment = ((SwipeableTranscriptAreaFragment) getSupportFragmentManager().findFragmentById(R.id.transcriptFragment));
        int[] clickIds = {R.id.compareButton, R.id.speakSmallComp, R.id.recordButton, R.id.stopRecordButton, R.id.speakSmallRec};
        for (final int clickId : clickIds) {
            View view = hasViews.findViewById(clickId);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (clickId == R.id.compareButton) {
                            VideoPlayerActivity_.this.compareButton();
                        } else if (clickId == R.id.speakSmallComp) {
                            VideoPlayerActivity_.this.speakSmallComp();
                        } else if (clickId == R.id.recordButton) {
                            VideoPlayerActivity_.this.recordButton();
                        } else if (clickId == R.id.stopRecordButton) {
                            VideoPlayerActivity_.this.stopRecordButton();
                        } else {
                            VideoPlayerActivity_.this.speakSmallRec();
                        }
                    }
                });
            }
        }
        afterViews();
    }

    private void runOnUi(Runnable runnable) {
        handler_.post(runnable);
    }

    private void runInBackground(final Runnable runnable) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    runnable.run();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    protected void toast(final String msg) {
        runOnUi(new Runnable() { public void run() { VideoPlayerActivity_.super.toast(msg); } });
    }

    @Override
    public void refreshTabletButtons() {
        runOnUi(new Runnable() { public void run() { VideoPlayerActivity_.super.refreshTabletButtons(); } });
    }

    @Override
    void uiInit() {
        runOnUi(new Runnable() { public void run() { VideoPlayerActivity_.super.uiInit(); } });
    }

    @Override
    public void learnModeJustPlay() {
        runOnUi(new Runnable() { public void run() { VideoPlayerActivity_.super.learnModeJustPlay(); } });
    }

    @Override
    void learnModeTextEntryInternal(final int wordId) {
        runOnUi(new Runnable() { public void run() { VideoPlayerActivity_.super.learnModeTextEntryInternal(wordId); } });
    }

    @Override
    public void pauseCorrectLearnMode(final int wordId) {
        runOnUi(new Runnable() { public void run() { VideoPlayerActivity_.super.pauseCorrectLearnMode(wordId); } });
    }

    @Override
    public void learnModeResult(final Boolean correct, final int lineId) {
        runOnUi(new Runnable() { public void run() { VideoPlayerActivity_.super.learnModeResult(correct, lineId); } });
    }

    @Override
    void replaySection() {
        runOnUi(new Runnable() { public void run() { VideoPlayerActivity_.super.replaySection(); } });
    }

    @Override
    void initFragments() {
        runInBackground(new Runnable() { public void run() { VideoPlayerActivity_.super.initFragments(); } });
    }

    @Override
    void trackSessionProgress() {
        runInBackground(new Runnable() { public void run() { VideoPlayerActivity_.super.trackSessionProgress(); } });
    }

    @Override
    public void clearAudioFiles() {
        runInBackground(new Runnable() { public void run() { VideoPlayerActivity_.super.clearAudioFiles(); } });
    }

    @Override
    public void clearTemporaryAudioFile() {
        runInBackground(new Runnable() { public void run() { VideoPlayerActivity_.super.clearTemporaryAudioFile(); } });
    }

}
