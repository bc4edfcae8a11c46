package com.galteren.android.core.newdesign.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import com.galteren.android.core.R;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class EcVideoDetailFragment_
    extends EcVideoDetailFragment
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
            contentView_ = inflater.inflate(R.layout.ec_video_detail_fragment, container, false);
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
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        this.ecVideoDetailContainer = ((ViewGroup) hasViews.findViewById(R.id.ecVideoDetailContainer));
        this.ecVideoDetailTitle = ((TextView) hasViews.findViewById(R.id.ecVideoDetailTitle));
        this.ecVideoDetailDuration = ((TextView) hasViews.findViewById(R.id.ecVideoDetailDuration));
        this.tvViewsDurationDivider = ((TextView) hasViews.findViewById(R.id.tvViewsDurationDivider));
        this.ecVideoTopics = ((TextView) hasViews.findViewById(R.id.ecVideoTopics));
        this.ecVideoShareButton = ((ImageView) hasViews.findViewById(R.id.ecVideoShareButton));
        this.ecVideoDetailDifficultyIcon = ((TextView) hasViews.findViewById(R.id.ecVideoDetailDifficultyIcon));
        this.ecVideoDetailDifficultyText = ((TextView) hasViews.findViewById(R.id.ecVideoDetailDifficultyText));
        initializeUi();
        showLoadingUi();
    }

    @Override
    protected void showSharedTextOrSharebutton(final long dialogId) {
        handler_.post(new Runnable() {
            @Override
            public void run() {
                EcVideoDetailFragment_.super.showSharedTextOrSharebutton(dialogId);
            }
        });
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, EcVideoDetailFragment>
    {
        @Override
        public EcVideoDetailFragment build() {
            EcVideoDetailFragment_ fragment_ = new EcVideoDetailFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
