package com.galteren.android.core.video.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;
import com.galteren.android.core.R;
import com.galteren.android.core.video.VideoPlayerActivity;
import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class VideoPlayerFragment_
    extends VideoPlayerFragment
    implements HasViews, OnViewChangedListener
{

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private Handler handler_ = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public View findViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.ec_video_fragment, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        contentView_ = null;
        super.onDestroyView();
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        videoView = ((VideoView) hasViews.findViewById(R.id.videoView));
        loading = hasViews.findViewById(R.id.loading);
        cc = hasViews.findViewById(R.id.cc);
        playButton = hasViews.findViewById(R.id.playButton);
        compareButton = hasViews.findViewById(R.id.compareButton);
        playAgain = hasViews.findViewById(R.id.playAgain);
        recordButton = hasViews.findViewById(R.id.recordButton);
        speak_grade = ((LinearLayout) hasViews.findViewById(R.id.speak_grade));
        speakSmallComp = hasViews.findViewById(R.id.speakSmallComp);
        speakSmallRec = hasViews.findViewById(R.id.speakSmallRec);
        speak_grade_text = ((TextView) hasViews.findViewById(R.id.speak_grade_text));
        speak_result = ((ImageView) hasViews.findViewById(R.id.speak_result));
        bigText = ((TextView) hasViews.findViewById(R.id.bigText));
        end_time = ((TextView) hasViews.findViewById(R.id.end_time));
        start_time = ((TextView) hasViews.findViewById(R.id.start_time));
        counter_text = ((TextView) hasViews.findViewById(R.id.counter_text));
        int[] clickIds = {R.id.playButton, R.id.cc, R.id.playAgainButton, R.id.doneButton};
        for (final int clickId : clickIds) {
            View view = hasViews.findViewById(clickId);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (clickId == R.id.playButton) {
                            VideoPlayerFragment_.this.playButton();
                        } else if (clickId == R.id.cc) {
                            VideoPlayerFragment_.this.cc();
                        } else if (clickId == R.id.playAgainButton) {
                            VideoPlayerFragment_.this.playAgainButton();
                        } else {
                            VideoPlayerFragment_.this.doneButton();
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
    public void recordStarted() {
        runOnUi(new Runnable() { public void run() { VideoPlayerFragment_.super.recordStarted(); } });
    }

    @Override
    public void hideRecordingControls() {
        runOnUi(new Runnable() { public void run() { VideoPlayerFragment_.super.hideRecordingControls(); } });
    }

    @Override
    public void showIncompletePostRoll(final VideoPlayerActivity vpAct, final int numberOfQuizzableWords, final int numberOfWordsTaken, final String playerMode) {
        runOnUi(new Runnable() { public void run() { VideoPlayerFragment_.super.showIncompletePostRoll(vpAct, numberOfQuizzableWords, numberOfWordsTaken, playerMode); } });
    }

    @Override
    void setPosition() {
        runOnUi(new Runnable() { public void run() { VideoPlayerFragment_.super.setPosition(); } });
    }

    @Override
    void updateText(final String status, final boolean perfect) {
        runOnUi(new Runnable() { public void run() { VideoPlayerFragment_.super.updateText(status, perfect); } });
    }

    @Override
    void postRoll() {
        runInBackground(new Runnable() { public void run() { VideoPlayerFragment_.super.postRoll(); } });
    }

    @Override
    void showCompletePostRoll(final VideoPlayerActivity vpAct, final boolean isVideoAlreadyTaken) {
        runInBackground(new Runnable() { public void run() { VideoPlayerFragment_.super.showCompletePostRoll(vpAct, isVideoAlreadyTaken); } });
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, VideoPlayerFragment>
    {

        @Override
        public VideoPlayerFragment build() {
            VideoPlayerFragment_ fragment_ = new VideoPlayerFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
