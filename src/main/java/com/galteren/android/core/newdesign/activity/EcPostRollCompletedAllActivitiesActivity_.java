package com.galteren.android.core.newdesign.activity;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.galteren.android.core.R;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class EcPostRollCompletedAllActivitiesActivity_
    extends EcPostRollCompletedAllActivitiesActivity
    implements OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.ec_post_roll_fragment_completed_all_activities);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // The activity's own findViewById is generic on this SDK, so the views are looked up
        // through an adapter.
        onViewChangedNotifier_.notifyViewChanged(new HasViews() {
            @Override
            public View findViewById(int id) {
                return EcPostRollCompletedAllActivitiesActivity_.this.findViewById(id);
            }
        });
    }

    private void init_(Bundle savedInstanceState) {
        Resources resources_ = this.getResources();
        this.ec_postroll_rotate = AnimationUtils.loadAnimation(this, R.anim.ec_postroll_rotate);
        this.ec_postroll_scale = AnimationUtils.loadAnimation(this, R.anim.ec_postroll_scale);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        this.completed_all_activities_container = ((View) hasViews.findViewById(R.id.completed_all_activities_container));
        this.fragment_container = ((RelativeLayout) hasViews.findViewById(R.id.fragment_container));
        this.ec_sparkle = ((RelativeLayout) hasViews.findViewById(R.id.ec_sparkle));
        this.post_roll_bg = ((ImageView) hasViews.findViewById(R.id.post_roll_bg));
        this.postroll_msg1 = ((TextView) hasViews.findViewById(R.id.postroll_msg1));
        this.postroll_msg2 = ((TextView) hasViews.findViewById(R.id.postroll_msg2));
        {
            View view = hasViews.findViewById(R.id.completed_all_activities_container);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        EcPostRollCompletedAllActivitiesActivity_.this.onCompletedVideoContainerClick();
                    }
                });
            }
        }
        initializeUi();
    }

}
