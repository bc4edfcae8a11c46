/*
 * Adapts GradeView.AnimListener so that when a grade animation finishes, the fragment's
 * onGradeAnimationEnd receives the line id and text captured at creation.
 */
package com.galteren.android.core.newdesign.fragment;

import com.galteren.android.core.newarchitecture.presentation.widget.GradeView;

final class GradeAnimationEndListener implements GradeView.AnimListener {
  private final EcLineTranscriptFragment fragment;

  private final Long lineId;

  private final String text;

  private GradeAnimationEndListener(EcLineTranscriptFragment fragment, Long lineId, String text) {
    this.fragment = fragment;
    this.lineId = lineId;
    this.text = text;
  }

  @Override
  public void onAnimationEnd() {
    fragment.onGradeAnimationEnd(lineId, text);
  }

  private static GradeView.AnimListener newInstance(EcLineTranscriptFragment fragment, Long lineId,
      String text) {
    return new GradeAnimationEndListener(fragment, lineId, text);
  }

  /**
   * Each call makes a new listener, and its fields are final, so the line id and text are fixed
   * when the animation is set up.
   */
  public static GradeView.AnimListener create(EcLineTranscriptFragment fragment, Long lineId, String text) {
    return new GradeAnimationEndListener(fragment, lineId, text);
  }
}
