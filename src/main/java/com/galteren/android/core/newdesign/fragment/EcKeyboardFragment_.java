package com.galteren.android.core.newdesign.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import com.galteren.android.core.R;
import com.galteren.android.core.video.widget.EcKeyboardView;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class EcKeyboardFragment_
    extends EcKeyboardFragment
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
            contentView_ = inflater.inflate(R.layout.ec_keyboard_fragment, container, false);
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
        this.ecKeyboard = ((EcKeyboardView) hasViews.findViewById(R.id.ecKeyboard));
        this.ecKeyboardContainer = ((ViewGroup) hasViews.findViewById(R.id.ecKeyboardContainer));
        this.ecKeyboardSlowSpeakContainer = ((ViewGroup) hasViews.findViewById(R.id.ecKeyboardSlowSpeakContainer));
        this.ecKeyboardSlowSpeak = ((ImageView) hasViews.findViewById(R.id.ecKeyboardSlowSpeak));
        {
            View view = hasViews.findViewById(R.id.ecKeyboardSlowSpeak);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        EcKeyboardFragment_.this.slowSpeakClicked();
                    }
                });
            }
        }
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, EcKeyboardFragment>
    {
        @Override
        public EcKeyboardFragment build() {
            EcKeyboardFragment_ fragment_ = new EcKeyboardFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
