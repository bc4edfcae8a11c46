/*
 * Extends the study-card fragment with view lookup, resource loading, click wiring and main-thread
 * dispatch. onCreate makes a private notifier current, registers this fragment with it, loads
 * strings and a color, and then restores the previous notifier. onCreateView keeps the parent's
 * view or inflates the study-card layout into contentView_, which findViewById searches.
 * onViewCreated fires the notifier, so onViewChanged binds the widget fields and click handlers
 * only once the view exists. FragmentBuilder_ creates this subclass with its arguments attached.
 */
package com.galteren.android.core.newdesign.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galteren.android.core.R;
import com.galteren.android.core.newdesign.widgets.EcWordPhonemeTileContainer;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class EcWordStudyCardFragment_
    extends EcWordStudyCardFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Root view searched by findViewById; it is set in onCreateView and cleared in onDestroyView,
     * so lookups return null outside that window.
     */
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    //Handlers to perform UI operations
    private Handler handler_ = new Handler(Looper.getMainLooper());


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static registration in init_ attaches to whichever notifier is current, so this swap
        // ties the fragment to onViewChangedNotifier_. The old notifier is restored after
        // super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        return ((contentView_ == null)?null:contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A non-null view from the parent wins, and the layout is inflated only when the parent
        // returns null. attachToRoot is false, so the container adds the view itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.ec_word_study_card_fragment, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Cleared before the parent's teardown, so findViewById returns null from here on.
        contentView_ = null;
        super.onDestroyView();
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // getActivity() is dereferenced without a check, so the fragment must already be attached
        // when onCreate calls this.
        Resources resources_ = getActivity().getResources();
        ok = resources_.getString(R.string.ok);
        quiz_continue = resources_.getString(R.string.quiz_continue);
        transcript_color_highlight = resources_.getColor(R.color.transcript_color_highlight);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the parent's own setup; the notifier calls onViewChanged with this fragment,
        // whose findViewById now searches the view from onCreateView.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A missing id leaves its field null, and each cast assumes the layout's view type.
        ecWordExample = ((TextView) hasViews.findViewById(R.id.ecWordExample));
        ecWordLocalizedDefinition = ((TextView) hasViews.findViewById(R.id.ecWordLocalizedDefinition));
        favoriteIcon = ((ImageView) hasViews.findViewById(R.id.favoriteIcon));
        ecDifficultyIcon = ((TextView) hasViews.findViewById(R.id.ecDifficultyIcon));
        ecWordTitle = ((TextView) hasViews.findViewById(R.id.ecWordTitle));
        ecWordPartOfSpeech = ((TextView) hasViews.findViewById(R.id.ecWordPartOfSpeech));
        ecWordDefinition = ((TextView) hasViews.findViewById(R.id.ecWordDefinition));
        ecWordSpeaker = ((ImageView) hasViews.findViewById(R.id.ecWordSpeaker));
        ecStudyCardContainer = ((ViewGroup) hasViews.findViewById(R.id.ecStudyCardContainer));
        ecPhonemes = ((EcWordPhonemeTileContainer) hasViews.findViewById(R.id.ecPhonemes));
        ecDismissStudyCard = ((Button) hasViews.findViewById(R.id.ecDismissStudyCard));
        loading_container = ((RelativeLayout) hasViews.findViewById(R.id.loading_container));
        // Listeners are attached only to views that were found, so a layout without one of these
        // ids skips that handler instead of failing.
        if (ecWordTitle!= null) {
            ecWordTitle.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    EcWordStudyCardFragment_.this.ecWordTitleClicked();
                }

            }
            );
        }
        if (favoriteIcon!= null) {
            favoriteIcon.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    EcWordStudyCardFragment_.this.favoriteIconClicked();
                }

            }
            );
        }
        if (ecWordSpeaker!= null) {
            ecWordSpeaker.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    EcWordStudyCardFragment_.this.wordAudioClicked();
                }

            }
            );
        }
        if (ecDismissStudyCard!= null) {
            ecDismissStudyCard.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    EcWordStudyCardFragment_.this.dismissStudyCard();
                }

            }
            );
        }
    }

    @Override
    public void animateHighlightedText(final TextView text) {
        // Posting to a main-looper handler runs the parent's animation on the UI thread on a later
        // loop pass, even when this is called from another thread. The call returns before the
        // animation starts.
        handler_.post(new Runnable() {


            @Override
            public void run() {
                EcWordStudyCardFragment_.super.animateHighlightedText(text);
            }

        }
        );
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, EcWordStudyCardFragment>
    {


        @Override
        public EcWordStudyCardFragment build() {
            // Builds this subclass rather than the parent, so the lifecycle hooks above run.
            EcWordStudyCardFragment_ fragment_ = new EcWordStudyCardFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
