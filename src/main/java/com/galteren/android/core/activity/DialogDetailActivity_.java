package com.galteren.android.core.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import com.galteren.android.core.R;
import com.galteren.android.core.fragments.VideoButtonsFragment;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DialogDetailActivity_
    extends DialogDetailActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.ec_video_details);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public View findViewById(int id) {
        return super.findViewById(id);
    }

    public static Intent intent(Context context) {
        return new Intent(context, DialogDetailActivity_.class);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        this.btnFacebook = ((ImageButton) hasViews.findViewById(R.id.btnFacebook));
        this.nextvideo_button = ((Button) hasViews.findViewById(R.id.nextvideo_button));
        this.video_thumbnail = ((ImageView) hasViews.findViewById(R.id.video_thumbnail));
        this.video_complete_message = ((TextView) hasViews.findViewById(R.id.video_complete_message));
        this.buttonsFragment = ((VideoButtonsFragment) getSupportFragmentManager().findFragmentById(R.id.buttonsFragment));
        {
            View view = hasViews.findViewById(R.id.video_desc_container);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DialogDetailActivity_.this.video_desc_container();
                    }
                });
            }
        }
        if (this.nextvideo_button != null) {
            this.nextvideo_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DialogDetailActivity_.this.nextvideo_button();
                }
            });
        }
        afterViews();
    }

}
