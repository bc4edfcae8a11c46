/*
 * Shows a status panel for video playback by subclassing EcVideoStatusFragment, inflating
 * ec_video_status_fragment when the parent supplies no view, and wiring the child views into the
 * inherited fields. In onCreate this fragment's own notifier is made current so that init_ can
 * register the fragment as its listener, and the previous notifier is then put back. Once the view
 * exists, onViewCreated fires that notifier, which calls onViewChanged. onViewChanged assigns each
 * view field, attaches click listeners that forward to the parent's handler methods, and finally
 * calls initSpeakTexts. The nested builder makes instances that carry an argument bundle.
 */
package com.galteren.android.core.newdesign.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galteren.android.core.R;
import com.galteren.android.core.video.widget.VUMeterView;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class EcVideoStatusFragment_
    extends EcVideoStatusFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Holds only this fragment's registration; notifying it calls onViewChanged with this fragment
     * as the view source.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Root view kept between onCreateView and onDestroyView; while it is null, findViewById
     * returns null.
     */
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration in init_ goes to whichever notifier is current, so this one must be
        // installed before init_ runs and the previous one restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Serves as the HasViews lookup used by onViewChanged, searching only under the saved root
     * view.
     */
    public View findViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent gets the first chance to supply a view; the fixed layout is inflated only
        // when it returns null, with attachToRoot false so the container is not changed here.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.ec_video_status_fragment, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Dropping the root means later lookups return null instead of views from the destroyed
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
        // super runs first, so the parent's onViewCreated sees the view fields before they are
        // assigned below.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    /**
     * A view id absent from the layout leaves its field null, and a view of another type would
     * fail the cast with ClassCastException.
     */
    public void onViewChanged(HasViews hasViews) {
        ecVideoStatusCorrectText = ((TextView) hasViews.findViewById(R.id.ecVideoStatusCorrectText));
        ecVideoStatusIncorrectText = ((TextView) hasViews.findViewById(R.id.ecVideoStatusIncorrectText));
        ecVideoStatusSpeakSmallCompare = ((ImageView) hasViews.findViewById(R.id.ecVideoStatusSpeakSmallCompare));
        ecVideoStatusClosedCaption = ((ImageView) hasViews.findViewById(R.id.ecVideoStatusClosedCaption));
        ecVideoStatusSpeakSkipLine = ((ImageView) hasViews.findViewById(R.id.ecVideoStatusSpeakSkipLine));
        ecVideoStatusCompareText = ((TextView) hasViews.findViewById(R.id.ecVideoStatusCompareText));
        ecVideoStatusSkipText = ((TextView) hasViews.findViewById(R.id.ecVideoStatusSkipText));
        statusContainer = ((RelativeLayout) hasViews.findViewById(R.id.statusContainer));
        ecVideoStatusEndTime = ((TextView) hasViews.findViewById(R.id.ecVideoStatusEndTime));
        ecVideoStatusDictionary = ((ImageView) hasViews.findViewById(R.id.ecVideoStatusDictionary));
        ecVideoStatusStartTime = ((TextView) hasViews.findViewById(R.id.ecVideoStatusStartTime));
        ecVideoStatusLearnTip = ((TextView) hasViews.findViewById(R.id.ecVideoStatusLearnTip));
        ecVideoStatusText = ((TextView) hasViews.findViewById(R.id.ecVideoStatusText));
        ecVideoStatusVuMeter = ((VUMeterView) hasViews.findViewById(R.id.ecVideoStatusVuMeter));
        ecVideoStatusSpeakSmallRecord = ((ImageView) hasViews.findViewById(R.id.ecVideoStatusSpeakSmallRecord));
        ecSpeakResultMessage = ((TextView) hasViews.findViewById(R.id.ecSpeakResultMessage));
        {
            // Each listener block looks its view up again and skips it when null, so a layout
            // lacking that id simply gets no click handling.
            View view = hasViews.findViewById(R.id.ecVideoStatusDictionary);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        dictionaryClicked();
                    }

                }
                );
            }
        }
        {
            // The replay and play controls have no field; they are looked up only to attach their
            // click handlers.
            View view = hasViews.findViewById(R.id.ecVideoStatusLearnReplay);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        learnReplayClicked();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.ecVideoStatusLearnPlay);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        learnPlayClicked();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.ecVideoStatusSpeakSmallRecord);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        smallRecordClicked();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.ecVideoStatusClosedCaption);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        closedCaptionClicked();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.ecVideoStatusSpeakSkipLine);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        speakSkipLineClicked();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.ecVideoStatusSpeakSmallCompare);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        smallCompareClicked();
                    }

                }
                );
            }
        }
        {
            // The compare text has its own handler, separate from the small compare icon's
            // smallCompareClicked.
            View view = hasViews.findViewById(R.id.ecVideoStatusCompareText);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        compareTextClicked();
                    }

                }
                );
            }
        }
        {
            // Tapping the skip text calls speakSkipLineTextClicked, not the speakSkipLineClicked
            // used by the skip icon.
            View view = hasViews.findViewById(R.id.ecVideoStatusSkipText);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        speakSkipLineTextClicked();
                    }

                }
                );
            }
        }
        // Runs last, after every field and listener above is set, so it may use any of them.
        initSpeakTexts();
    }

    /**
     * The args bundle comes from the FragmentBuilder base; build returns the subclass typed as
     * EcVideoStatusFragment.
     */
    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, EcVideoStatusFragment>
    {


        @Override
        public EcVideoStatusFragment build() {
            EcVideoStatusFragment_ fragment_ = new EcVideoStatusFragment_();
            // Arguments are set on the fresh instance before it is returned, so they are in place
            // before any transaction adds it.
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
