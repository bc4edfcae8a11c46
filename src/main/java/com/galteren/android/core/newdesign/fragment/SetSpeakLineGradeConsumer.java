/*
 * Consumer that completes a grade update: flag, score, line id and text are fixed at creation, and
 * each emitted value, cast to Long, becomes the final argument to
 * fragment.setSpeakLineGradeWithId.
 */
package com.galteren.android.core.newdesign.fragment;

import io.reactivex.functions.Consumer;

final class SetSpeakLineGradeConsumer implements Consumer {
  private final EcLineTranscriptFragment fragment;

  private final boolean flag;

  private final double score;

  private final Long lineId;

  private final String text;

  private SetSpeakLineGradeConsumer(EcLineTranscriptFragment fragment, boolean flag, double score,
      Long lineId, String text) {
    this.fragment = fragment;
    this.flag = flag;
    this.score = score;
    this.lineId = lineId;
    this.text = text;
  }

  @Override
  public void accept(Object value) {
    // The emitted value must be a Long or the cast throws ClassCastException; for example,
    // emitting 7L calls setSpeakLineGradeWithId(flag, score, lineId, text, 7L).
    fragment.setSpeakLineGradeWithId(flag, score, lineId, text, (Long) value);
  }

  private static Consumer newInstance(EcLineTranscriptFragment fragment, boolean flag, double score,
      Long lineId, String text) {
    return new SetSpeakLineGradeConsumer(fragment, flag, score, lineId, text);
  }

  public static Consumer create(EcLineTranscriptFragment fragment, boolean flag, double score,
      Long lineId, String text) {
    return new SetSpeakLineGradeConsumer(fragment, flag, score, lineId, text);
  }
}
