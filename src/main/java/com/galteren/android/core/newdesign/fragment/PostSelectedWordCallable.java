/*
 * Wraps fragment.postSelectedWordTask(word) as a Callable, so the task runs only when the caller
 * invokes call, and its result is returned unchanged.
 */
package com.galteren.android.core.newdesign.fragment;

import com.galteren.android.core.data.db.content.EcWord;

import java.util.concurrent.Callable;

final class PostSelectedWordCallable implements Callable {
  private final EcLineTranscriptFragment fragment;

  private final EcWord word;

  private PostSelectedWordCallable(EcLineTranscriptFragment fragment, EcWord word) {
    this.fragment = fragment;
    this.word = word;
  }

  @Override
  public Object call() {
    return fragment.postSelectedWordTask(word);
  }

  private static Callable newInstance(EcLineTranscriptFragment fragment, EcWord word) {
    return new PostSelectedWordCallable(fragment, word);
  }

  /**
   * The raw Callable type makes the result an untyped Object; the fragment and word stay
   * referenced until call runs.
   */
  public static Callable create(EcLineTranscriptFragment fragment, EcWord word) {
    return new PostSelectedWordCallable(fragment, word);
  }
}
