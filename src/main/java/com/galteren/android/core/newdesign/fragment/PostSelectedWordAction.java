/*
 * A stateless RxJava Action whose run calls the static
 * EcLineTranscriptFragment.postSelectedWordDone; create always returns the one shared instance.
 */
package com.galteren.android.core.newdesign.fragment;

import io.reactivex.functions.Action;

final class PostSelectedWordAction implements Action {
  private static final PostSelectedWordAction instance = new PostSelectedWordAction();

  private PostSelectedWordAction() {
  }

  @Override
  public void run() {
    EcLineTranscriptFragment.postSelectedWordDone();
  }

  public static Action create() {
    return instance;
  }
}
