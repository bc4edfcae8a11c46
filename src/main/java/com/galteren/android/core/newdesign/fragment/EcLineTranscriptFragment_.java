/*
 * Extends EcLineTranscriptFragment to bind its views, load its colors and move a set of UI calls
 * onto the main thread. onCreate installs this instance's notifier so that init_ registers the
 * fragment and reads color resources. onCreateView supplies the layout, and onViewCreated fires
 * the notifier, which calls onViewChanged to assign view fields, attach the click handler and run
 * initialize. Each overridden UI method posts its superclass call to a main-looper Handler and
 * returns at once. contentView_ backs findViewById and is cleared in onDestroyView.
 */
package com.galteren.android.core.newdesign.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galteren.android.core.R;
import com.galteren.android.core.newarchitecture.presentation.widget.GradeView;
import com.galteren.android.core.widget.FlowLayout;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class EcLineTranscriptFragment_
    extends EcLineTranscriptFragment
    implements HasViews, OnViewChangedListener {

  /**
   * Per-instance notifier; onViewCreated triggers it, so onViewChanged runs only after the content
   * view exists.
   */
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  private View contentView_;

  /**
   * Bound to the main looper, so every posted superclass call runs on the UI thread whichever
   * thread called the override, and posts from one thread run in the order made.
   */
  private Handler handler_ = new Handler(Looper.getMainLooper());

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Swaps in this fragment's notifier so the registration in init_ lands on it, then restores
    // whichever notifier was current before.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    // Runs before super.onCreate, so the color fields are filled before the base class's onCreate;
    // getActivity() is non-null here because the fragment is attached.
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public View findViewById(int id) {
    // Returns null before onCreateView and after onDestroyView, so lookups outside that window
    // give null rather than throwing.
    if (contentView_ == null) {
      return null;
    }
    return contentView_.findViewById(id);
  }

  @Override
  public View onCreateView(android.view.LayoutInflater inflater, android.view.ViewGroup container, android.os.Bundle savedInstanceState) {
    // A non-null view from the base class wins; only a null result makes this inflate
    // ec_line_transcript_fragment without attaching it to container.
    contentView_ = super.onCreateView(inflater, container, savedInstanceState);
    if (contentView_ == null) {
      contentView_ = inflater.inflate(R.layout.ec_line_transcript_fragment, container, false);
    }
    return contentView_;
  }

  @Override
  public void onDestroyView() {
    // Cleared before super so later findViewById calls return null instead of reaching the
    // destroyed hierarchy.
    contentView_ = null;
    super.onDestroyView();
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    Resources resources_ = getActivity().getResources();
    ec_transcript_green = resources_.getColorStateList(R.color.ec_transcript_green);
    ec_transcript_white = resources_.getColorStateList(R.color.ec_transcript_white);
    ec_transcript_yellow = resources_.getColorStateList(R.color.ec_transcript_yellow);
    ec_transcript_red = resources_.getColorStateList(R.color.ec_transcript_red);
    transcript_color_highlight = resources_.getColor(R.color.transcript_color_highlight);
    }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  public static FragmentBuilder_ builder() {
    return new FragmentBuilder_();
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // An id missing from the layout leaves its field null; only ecLineTranscriptText is
    // null-checked before use.
    wordHint = ((TextView) hasViews.findViewById(R.id.wordHint));
    ecLineTranscriptContainer = ((RelativeLayout) hasViews.findViewById(R.id.ecLineTranscriptContainer));
    ecLineTranslationText = ((TextView) hasViews.findViewById(R.id.ecLineTranslationText));
    fl_grade_container = ((FrameLayout) hasViews.findViewById(R.id.fl_grade_container));
    gradeView = ((GradeView) hasViews.findViewById(R.id.gradeView));
    ecLineTranscriptText = ((FlowLayout) hasViews.findViewById(R.id.ecLineTranscriptText));
    if (ecLineTranscriptText != null) {
      ecLineTranscriptText.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          EcLineTranscriptFragment_.this.transcriptTextClicked();
        }
      });
    }
    // Runs after every view field and the click listener are set.
    initialize();
  }

  @Override
  public void getAnchorView() {
    // Deferred even when already on the main thread: the override returns before the superclass
    // method runs.
    handler_.post(new Runnable() {
      @Override
      public void run() {
        EcLineTranscriptFragment_.super.getAnchorView();
      }
    }
    );
  }

  @Override
  public void showToast(final View anchor) {
    handler_.post(new Runnable() {
      @Override
      public void run() {
        EcLineTranscriptFragment_.super.showToast(anchor);
      }
    }
    );
  }

  @Override
  public void wordHintFadeIn() {
    handler_.post(new Runnable() {
      @Override
      public void run() {
        EcLineTranscriptFragment_.super.wordHintFadeIn();
      }
    }
    );
  }

  @Override
  public void setTranscript() {
    handler_.post(new Runnable() {
      @Override
      public void run() {
        EcLineTranscriptFragment_.super.setTranscript();
      }
    }
    );
  }

  @Override
  public void decreaseTranslationMargin(final boolean gradeDisplay) {
    handler_.post(new Runnable() {
      @Override
      public void run() {
        EcLineTranscriptFragment_.super.decreaseTranslationMargin(gradeDisplay);
      }
    }
    );
  }

  @Override
  public void setWordHintPosition(final View clickedView) {
    handler_.post(new Runnable() {
      @Override
      public void run() {
        EcLineTranscriptFragment_.super.setWordHintPosition(clickedView);
      }
    }
    );
  }

  @Override
  public void setTranslation() {
    handler_.post(new Runnable() {
      @Override
      public void run() {
        EcLineTranscriptFragment_.super.setTranslation();
      }
    }
    );
  }

  @Override
  public void removeWordHint() {
    handler_.post(new Runnable() {
      @Override
      public void run() {
        EcLineTranscriptFragment_.super.removeWordHint();
      }
    }
    );
  }

  @Override
  public void wordHintFadeOut() {
    handler_.post(new Runnable() {
      @Override
      public void run() {
        EcLineTranscriptFragment_.super.wordHintFadeOut();
      }
    }
    );
  }

  public static class FragmentBuilder_
      extends FragmentBuilder<FragmentBuilder_, EcLineTranscriptFragment> {

    @Override
    public EcLineTranscriptFragment build() {
      // Instantiates this subclass rather than the base class, so a built fragment gets the view
      // binding and main-thread posting above; args is held by FragmentBuilder.
      EcLineTranscriptFragment fragment_ = new EcLineTranscriptFragment_();
      fragment_.setArguments(args);
      return fragment_;
    }
  }
}
