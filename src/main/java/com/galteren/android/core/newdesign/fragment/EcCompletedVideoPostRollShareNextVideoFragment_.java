/*
 * Builds a fragment subclass that binds its view fields and click listeners once the view exists,
 * and moves three UI-update calls onto the main thread. In onCreate it briefly makes its own
 * notifier the current one, so the registration in init_ lands on that notifier. onCreateView
 * keeps the superclass view, or inflates the share/next-video layout if there is none.
 * onViewCreated then fires the notifier, which calls onViewChanged to look up each view by id,
 * attach listeners and finally call init(). hideShareUi, setNextVideoDetails and updateNextVideo
 * each post the superclass call to a main-looper handler instead of running it directly.
 */
package com.galteren.android.core.newdesign.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.galteren.android.core.R;
import com.galteren.android.core.data.db.content.EcDialog;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class EcCompletedVideoPostRollShareNextVideoFragment_
        extends EcCompletedVideoPostRollShareNextVideoFragment
        implements HasViews, OnViewChangedListener {

    /**
     * Owned by this fragment; listeners registered while it is the current notifier are called
     * back from onViewCreated.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;
    /**
     * Bound to the main looper, so runnables posted from any thread run on the UI thread.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Lookups go through the stored content view, so this returns null before onCreateView and
        // after onDestroyView.
        return (contentView_ == null) ? null : contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view from the superclass takes precedence; the layout is inflated only when it returns
        // null, with attachToRoot false so that the fragment machinery attaches it.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.completed_video_share_next_video_fragment, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Cleared before the superclass call so findViewById stops reaching the destroyed
        // hierarchy.
        contentView_ = null;
        super.onDestroyView();
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the superclass setup and triggers onViewChanged(this), which fills the view
        // fields from contentView_.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // An id absent from the layout yields null, which is why each listener below is attached
        // only when its view was found.
        nextVideoProgress = (ImageView) hasViews.findViewById(R.id.nextVideoProgress);
        nextVideoDuration = (TextView) hasViews.findViewById(R.id.nextVideoDuration);
        nextVideoDetails = (TextView) hasViews.findViewById(R.id.nextVideoDetails);
        shareButton = (ImageButton) hasViews.findViewById(R.id.shareButton);
        shareIt = (TextView) hasViews.findViewById(R.id.shareIt);
        completedVideoShareNextVideoContainer = hasViews.findViewById(R.id.completed_video_share_next_video_container);
        nextVideoTitle = (TextView) hasViews.findViewById(R.id.nextVideoTitle);
        tvDifficulty = (TextView) hasViews.findViewById(R.id.tvDifficulty);
        btnClose = (Button) hasViews.findViewById(R.id.btnClose);
        nextVideoContainer = hasViews.findViewById(R.id.nextVideoContainer);
        nextVideoThumb = (ImageView) hasViews.findViewById(R.id.nextVideoThumb);
        View view = nextVideoContainer;
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    nextVideoClicked();
                }
            });
        }
        View view2 = completedVideoShareNextVideoContainer;
        if (view2 != null) {
            view2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onCompletedVideoContainerClick();
                }
            });
        }
        View view3 = shareButton;
        if (view3 != null) {
            view3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    shareButtonClicked();
                }
            });
        }
        // Called last, so init() sees every field bound and every listener in place.
        init();
    }

    @Override
    public void hideShareUi() {
        // Posting returns at once; the superclass method runs on a later main-thread message, even
        // when called from the UI thread.
        handler_.post(new Runnable() {
            @Override
            public void run() {
                EcCompletedVideoPostRollShareNextVideoFragment_.super.hideShareUi();
            }
        });
    }

    @Override
    public void setNextVideoDetails(final EcDialog ecNextDialog) {
        // The argument is captured as final so the deferred runnable can pass it to the
        // superclass.
        handler_.post(new Runnable() {
            @Override
            public void run() {
                EcCompletedVideoPostRollShareNextVideoFragment_.super.setNextVideoDetails(ecNextDialog);
            }
        });
    }

    @Override
    public void updateNextVideo(final EcDialog ecDialog) {
        handler_.post(new Runnable() {
            @Override
            public void run() {
                EcCompletedVideoPostRollShareNextVideoFragment_.super.updateNextVideo(ecDialog);
            }
        });
    }

    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, EcCompletedVideoPostRollShareNextVideoFragment> {

        @Override
        public EcCompletedVideoPostRollShareNextVideoFragment build() {
            // Build creates this subclass rather than the base class, so the view binding and
            // main-thread posting apply to fragments made through the builder.
            EcCompletedVideoPostRollShareNextVideoFragment_ fragment_ =
                    new EcCompletedVideoPostRollShareNextVideoFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
