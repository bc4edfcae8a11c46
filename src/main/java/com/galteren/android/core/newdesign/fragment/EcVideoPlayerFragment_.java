package com.galteren.android.core.newdesign.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;
import com.galteren.android.core.R;
import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class EcVideoPlayerFragment_
    extends EcVideoPlayerFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;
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
            contentView_ = inflater.inflate(R.layout.ec_video_player_fragment, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        contentView_ = null;
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    private void init_(Bundle savedInstanceState) {
        Resources resources_ = getActivity().getResources();
        this.whoopsThereWas_aProblem = resources_.getString(R.string.whoopsThereWas_aProblem);
        this.release_to_stop_recording = resources_.getString(R.string.release_to_stop_recording);
        this.stop_recording = resources_.getString(R.string.stop_recording);
        this.defaultRecognizerError = resources_.getString(R.string.defaultRecognizerError);
        this.no_connection_videos = resources_.getString(R.string.no_connection_videos);
        this.videoErrorLoadingDialogTitle = resources_.getString(R.string.videoErrorLoadingDialogTitle);
        this.ok = resources_.getString(R.string.ok);
        this.tooLoud = resources_.getString(R.string.tooLoud);
        this.tooQuiet = resources_.getString(R.string.tooQuiet);
        this.junkNoise = resources_.getString(R.string.junkNoise);
        this.emptyFile = resources_.getString(R.string.emptyFile);
        this.poorSnr = resources_.getString(R.string.poorSnr);
        this.speak_no_connection = resources_.getString(R.string.speak_no_connection);
        this.fade_in = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_in);
        this.ec_pulse = AnimationUtils.loadAnimation(getActivity(), R.anim.ec_pulse);
        this.ec_video_player_fragment_height = resources_.getDimensionPixelSize(R.dimen.ec_video_player_fragment_height);
        this.ec_speak_progress_dialog_x = resources_.getDimensionPixelSize(R.dimen.ec_speak_progress_dialog_x);
        this.ec_speak_progress_dialog_y = resources_.getDimensionPixelSize(R.dimen.ec_speak_progress_dialog_y);
        this.lightened = resources_.getColor(R.color.lightened);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        this.ecVideoPlayerView = ((VideoView) hasViews.findViewById(R.id.ecVideoPlayerView));
        this.ecVideoPlayerLoadingContainer = ((LinearLayout) hasViews.findViewById(R.id.ecVideoPlayerLoadingContainer));
        this.ecVideoPlayerCounterText = ((TextView) hasViews.findViewById(R.id.ecVideoPlayerCounterText));
        this.ecVideoPlayerPlayButton = ((ImageView) hasViews.findViewById(R.id.ecVideoPlayerPlayButton));
        this.ecVideoPlayerStartVideo = ((ImageView) hasViews.findViewById(R.id.ecVideoPlayerStartVideo));
        this.ecVideoPlayerStartVideoContainer = ((FrameLayout) hasViews.findViewById(R.id.ecVideoPlayerStartVideoContainer));
        this.ecVideoPlayerLearnContainer = ((FrameLayout) hasViews.findViewById(R.id.ecVideoPlayerLearnContainer));
        this.ecVideoPlayerCompareButton = ((RelativeLayout) hasViews.findViewById(R.id.ecVideoPlayerCompareButton));
        this.ecVideoPlayerNoConnectionImage = ((ImageView) hasViews.findViewById(R.id.ecVideoPlayerNoConnectionImage));
        this.ecVideoPlayerCompareButtonLabel = ((TextView) hasViews.findViewById(R.id.ecVideoPlayerCompareButtonLabel));
        this.ecVideoPlayerRecordButtonLabel = ((TextView) hasViews.findViewById(R.id.ecVideoPlayerRecordButtonLabel));
        this.ecVideoPlayerRecordButton = ((RelativeLayout) hasViews.findViewById(R.id.ecVideoPlayerRecordButton));
        this.ecVideoPlayerRecordButtonImage = ((ImageView) hasViews.findViewById(R.id.ecVideoPlayerRecordButtonImage));
        this.ecVideoPlayerPlayNext = ((ImageView) hasViews.findViewById(R.id.ecVideoPlayerPlayNext));
        this.ecVideoPlayerStopRecordButton = ((RelativeLayout) hasViews.findViewById(R.id.ecVideoPlayerStopRecordButton));
        this.ecVideoPlayerStopRecordButtonImage = ((ImageView) hasViews.findViewById(R.id.ecVideoPlayerStopRecordButtonImage));
        this.ecVideoPlayerStopRecordButtonLabel = ((TextView) hasViews.findViewById(R.id.ecVideoPlayerStopRecordButtonLabel));
        this.ecSpeakGradeContainer = ((RelativeLayout) hasViews.findViewById(R.id.ecSpeakGradeContainer));
        this.ecLineGrade = ((ImageView) hasViews.findViewById(R.id.ecLineGrade));
        this.ecAccumulatedLineGradeContainer = ((FrameLayout) hasViews.findViewById(R.id.ecAccumulatedLineGradeContainer));
        this.ecAccumulatedLineGradeBg = ((ImageView) hasViews.findViewById(R.id.ecAccumulatedLineGradeBg));
        this.ecAccumulatedLineGrade = ((TextView) hasViews.findViewById(R.id.ecAccumulatedLineGrade));
        this.ecVideoPlayerSlowSpeak = ((ImageView) hasViews.findViewById(R.id.ecVideoPlayerSlowSpeak));
        this.wordHintForTablet = ((TextView) hasViews.findViewById(R.id.wordHintForTablet));
        this.comparePlayingProgress = ((RelativeLayout) hasViews.findViewById(R.id.comparePlayingProgress));
        {
            View view = hasViews.findViewById(R.id.ecVideoPlayerRecordButtonLabel);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        EcVideoPlayerFragment_.this.onClickRecordButtonLabel();
                    }
                });
            }
        }
        {
            View view = hasViews.findViewById(R.id.ecVideoPlayerSlowSpeak);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        EcVideoPlayerFragment_.this.slowSpeakButtonClicked();
                    }
                });
            }
        }
        {
            View view = hasViews.findViewById(R.id.ecVideoPlayerPlayNext);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        EcVideoPlayerFragment_.this.playNextButtonClicked();
                    }
                });
            }
        }
        {
            View view = hasViews.findViewById(R.id.ecVideoPlayerNoConnectionImage);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        EcVideoPlayerFragment_.this.noConnectionImageClicked();
                    }
                });
            }
        }
        {
            View view = hasViews.findViewById(R.id.ecVideoPlayerContainer);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        EcVideoPlayerFragment_.this.videoContainerClicked();
                    }
                });
            }
        }
        {
            View view = hasViews.findViewById(R.id.ecVideoPlayerView);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        EcVideoPlayerFragment_.this.videoClicked();
                    }
                });
            }
        }
        {
            View view = hasViews.findViewById(R.id.ecVideoPlayerPlayButton);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        EcVideoPlayerFragment_.this.videoPlayButtonClicked();
                    }
                });
            }
        }
        {
            View view = hasViews.findViewById(R.id.ecVideoPlayerPlayAgainButton);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        EcVideoPlayerFragment_.this.playAgainButtonClicked();
                    }
                });
            }
        }
        {
            View view = hasViews.findViewById(R.id.ecVideoPlayerDoneButton);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        EcVideoPlayerFragment_.this.doneButtonClicked();
                    }
                });
            }
        }
        {
            View view = hasViews.findViewById(R.id.ecVideoPlayerRecordButtonImage);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        EcVideoPlayerFragment_.this.recordButtonClicked();
                    }
                });
            }
        }
        {
            View view = hasViews.findViewById(R.id.ecVideoPlayerStopRecordButtonImage);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        EcVideoPlayerFragment_.this.stopRecordButtonClicked();
                    }
                });
            }
        }
        {
            View view = hasViews.findViewById(R.id.ecVideoPlayerCompareButtonImage);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        EcVideoPlayerFragment_.this.compareButtonClicked();
                    }
                });
            }
        }
        {
            View view = hasViews.findViewById(R.id.ecVideoPlayerStartVideo);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        EcVideoPlayerFragment_.this.onStartVideoClick();
                    }
                });
            }
        }
        initialize();
    }

    @Override
    protected void showSlowSpeakErrorToast() {
        handler_.post(new Runnable() {
            @Override
            public void run() {
                EcVideoPlayerFragment_.super.showSlowSpeakErrorToast();
            }
        });
    }

    @Override
    public void stopPlayingRecordedAudio() {
        handler_.post(new Runnable() {
            @Override
            public void run() {
                EcVideoPlayerFragment_.super.stopPlayingRecordedAudio();
            }
        });
    }

    @Override
    public void toastMessage(final String message) {
        handler_.post(new Runnable() {
            @Override
            public void run() {
                EcVideoPlayerFragment_.super.toastMessage(message);
            }
        });
    }

    @Override
    protected void showStartRecordButton(final boolean show) {
        handler_.post(new Runnable() {
            @Override
            public void run() {
                EcVideoPlayerFragment_.super.showStartRecordButton(show);
            }
        });
    }

    @Override
    protected void showStartVideoButton(final boolean show) {
        handler_.post(new Runnable() {
            @Override
            public void run() {
                EcVideoPlayerFragment_.super.showStartVideoButton(show);
            }
        });
    }

    @Override
    protected void showStopRecordButton(final boolean show) {
        handler_.post(new Runnable() {
            @Override
            public void run() {
                EcVideoPlayerFragment_.super.showStopRecordButton(show);
            }
        });
    }

    @Override
    protected void showCompareButton(final boolean show) {
        handler_.post(new Runnable() {
            @Override
            public void run() {
                EcVideoPlayerFragment_.super.showCompareButton(show);
            }
        });
    }

    @Override
    protected void showVideoSpinner(final boolean show) {
        handler_.post(new Runnable() {
            @Override
            public void run() {
                EcVideoPlayerFragment_.super.showVideoSpinner(show);
            }
        });
    }

    @Override
    protected void disableRecordButton() {
        handler_.post(new Runnable() {
            @Override
            public void run() {
                EcVideoPlayerFragment_.super.disableRecordButton();
            }
        });
    }

    @Override
    protected void showOrHideWordHintForTablet(final boolean show) {
        handler_.post(new Runnable() {
            @Override
            public void run() {
                EcVideoPlayerFragment_.super.showOrHideWordHintForTablet(show);
            }
        });
    }

    @Override
    protected void wordHintFadeIn() {
        handler_.post(new Runnable() {
            @Override
            public void run() {
                EcVideoPlayerFragment_.super.wordHintFadeIn();
            }
        });
    }

    @Override
    protected void wordHintFadeOut() {
        handler_.post(new Runnable() {
            @Override
            public void run() {
                EcVideoPlayerFragment_.super.wordHintFadeOut();
            }
        });
    }

    @Override
    public void flushEvents(final Context context) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    EcVideoPlayerFragment_.super.flushEvents(context);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, EcVideoPlayerFragment>
    {
        @Override
        public EcVideoPlayerFragment build() {
            EcVideoPlayerFragment_ fragment_ = new EcVideoPlayerFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
