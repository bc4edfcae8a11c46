package com.galteren.android.core.newdesign.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import com.galteren.android.core.R;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class EcPostRollDialogFragment_
    extends EcPostRollDialogFragment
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
        this.watch_mode = resources_.getColor(R.color.watch_mode);
        this.learn_mode = resources_.getColor(R.color.learn_mode);
        this.speak_mode = resources_.getColor(R.color.speak_mode);
        this.white_mode = resources_.getColor(R.color.white_mode);
        this.ec_postroll_scale = AnimationUtils.loadAnimation(getActivity(), R.anim.ec_postroll_scale);
        this.ec_postroll_rotate = AnimationUtils.loadAnimation(getActivity(), R.anim.ec_postroll_rotate);
        this.continue_watch = resources_.getString(R.string.continue_watch);
        this.continue_learn = resources_.getString(R.string.continue_learn);
        this.continue_speak = resources_.getString(R.string.continue_speak);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, EcPostRollDialogFragment>
    {
        @Override
        public EcPostRollDialogFragment build() {
            EcPostRollDialogFragment_ fragment_ = new EcPostRollDialogFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
