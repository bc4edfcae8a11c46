package com.galteren.android.core.newdesign.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import com.galteren.android.core.R;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class EcLineIndicatorFragment_
    extends EcLineIndicatorFragment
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
            contentView_ = inflater.inflate(R.layout.ec_line_indicator_fragment, container, false);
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
        this.ec_line_indicator_padding_left = resources_.getDimensionPixelSize(R.dimen.ec_line_indicator_padding_left);
        this.ec_line_indicator_padding_top = resources_.getDimensionPixelSize(R.dimen.ec_line_indicator_padding_top);
        this.ec_line_indicator_padding_right = resources_.getDimensionPixelSize(R.dimen.ec_line_indicator_padding_right);
        this.ec_line_indicator_padding_bottom = resources_.getDimensionPixelSize(R.dimen.ec_line_indicator_padding_bottom);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        this.ecLineIndicator = ((HorizontalScrollView) hasViews.findViewById(R.id.ecLineIndicator));
        this.ecLineIndicatorLinear = ((LinearLayout) hasViews.findViewById(R.id.ecLineIndicatorLinear));
        init();
    }

    @Override
    protected void updateIndicatorIcon(final int position) {
        handler_.post(new Runnable() {
            @Override
            public void run() {
                EcLineIndicatorFragment_.super.updateIndicatorIcon(position);
            }
        });
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, EcLineIndicatorFragment>
    {
        @Override
        public EcLineIndicatorFragment build() {
            EcLineIndicatorFragment_ fragment_ = new EcLineIndicatorFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
