package com.galteren.android.core.newdesign.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import com.galteren.android.core.R;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class EcTranscriptFragment_
    extends EcTranscriptFragment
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
            contentView_ = inflater.inflate(R.layout.ec_transcript_fragment, container, false);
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
        this.ec_blink = AnimationUtils.loadAnimation(getActivity(), R.anim.ec_blink);
        this.ec_fade_out = AnimationUtils.loadAnimation(getActivity(), R.anim.ec_fade_out);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        this.ecTranscriptCaretLeft = ((ImageView) hasViews.findViewById(R.id.ecTranscriptCaretLeft));
        this.ecTranscriptCaretRight = ((ImageView) hasViews.findViewById(R.id.ecTranscriptCaretRight));
        this.ecTranscriptPager = ((ViewPager) hasViews.findViewById(R.id.ecTranscriptPager));
        initialize();
    }

    @Override
    protected void setCurrentTranscript(final int index) {
        handler_.post(new Runnable() {
            @Override
            public void run() {
                EcTranscriptFragment_.super.setCurrentTranscript(index);
            }
        });
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, EcTranscriptFragment>
    {
        @Override
        public EcTranscriptFragment build() {
            EcTranscriptFragment_ fragment_ = new EcTranscriptFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
