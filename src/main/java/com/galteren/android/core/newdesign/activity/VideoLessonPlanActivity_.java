package com.galteren.android.core.newdesign.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import com.galteren.android.core.R;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class VideoLessonPlanActivity_
    extends VideoLessonPlanActivity
    implements OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.tutor_session_dialog_detail_activity);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // The activity's own findViewById is generic on this SDK, so the views are looked up
        // through an adapter.
        onViewChangedNotifier_.notifyViewChanged(new HasViews() {
            @Override
            public View findViewById(int id) {
                return VideoLessonPlanActivity_.this.findViewById(id);
            }
        });
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        this.webView = ((WebView) hasViews.findViewById(R.id.webView));
        this.progressBar = ((ProgressBar) hasViews.findViewById(R.id.progressBar));
        init();
    }

}
