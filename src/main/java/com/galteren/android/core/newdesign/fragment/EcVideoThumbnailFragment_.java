package com.galteren.android.core.newdesign.fragment;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import com.galteren.android.core.R;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class EcVideoThumbnailFragment_
    extends EcVideoThumbnailFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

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
            contentView_ = inflater.inflate(R.layout.ec_video_thumbnail_fragment, container, false);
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
        this.ec_gl_icon = resources_.getDrawable(R.drawable.ec_gl_icon);
        this.ec_play_icon = resources_.getDrawable(R.drawable.ec_play_icon);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        this.ecVideoThumbnailImage = ((ImageView) hasViews.findViewById(R.id.ecVideoThumbnailImage));
        this.ecVideoThumbnailPlay = ((ImageView) hasViews.findViewById(R.id.ecVideoThumbnailPlay));
        this.ecVideoThumbnailProgressStatus = ((ImageView) hasViews.findViewById(R.id.ecVideoThumbnailProgressStatus));
        this.ecVideoThumbnailCompletedMessage = ((TextView) hasViews.findViewById(R.id.ecVideoThumbnailCompletedMessage));
        this.ecVideoThumbnailProgress = ((ProgressBar) hasViews.findViewById(R.id.ecVideoThumbnailProgress));
        this.ecViewLessonPlan = ((ImageView) hasViews.findViewById(R.id.ecViewLessonPlan));
        this.ec_video_thumbnail_fragment = ((ViewGroup) hasViews.findViewById(R.id.ec_video_thumbnail_fragment));
        {
            View view = hasViews.findViewById(R.id.ecVideoShareButton);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        EcVideoThumbnailFragment_.this.shareButtonClicked();
                    }
                });
            }
        }
        {
            View view = hasViews.findViewById(R.id.ecViewLessonPlan);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        EcVideoThumbnailFragment_.this.onClickLessonPlan();
                    }
                });
            }
        }
        {
            View view = hasViews.findViewById(R.id.ecVideoThumbnailPlay);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        EcVideoThumbnailFragment_.this.thumbnailClicked();
                    }
                });
            }
        }
        initialize();
        showLoadingUi();
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, EcVideoThumbnailFragment>
    {
        @Override
        public EcVideoThumbnailFragment build() {
            EcVideoThumbnailFragment_ fragment_ = new EcVideoThumbnailFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
