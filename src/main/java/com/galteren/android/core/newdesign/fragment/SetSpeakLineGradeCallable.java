/*
 * Callable whose call returns fragment.loadSpokenLineTask(), so that load runs only when the
 * caller invokes it.
 */
package com.galteren.android.core.newdesign.fragment;

import java.util.concurrent.Callable;

final class SetSpeakLineGradeCallable implements Callable {
  private final EcLineTranscriptFragment fragment;

  private SetSpeakLineGradeCallable(EcLineTranscriptFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public Object call() {
    return fragment.loadSpokenLineTask();
  }

  private static Callable newInstance(EcLineTranscriptFragment fragment) {
    return new SetSpeakLineGradeCallable(fragment);
  }

  /**
   * Makes a new wrapper per call, which keeps the fragment referenced until call runs.
   */
  public static Callable create(EcLineTranscriptFragment fragment) {
    return new SetSpeakLineGradeCallable(fragment);
  }
}
