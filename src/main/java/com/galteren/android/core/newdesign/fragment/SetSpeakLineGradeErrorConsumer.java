/*
 * Shared stateless error consumer that casts its argument to Throwable and prints the stack trace;
 * create returns the same instance on every call.
 */
package com.galteren.android.core.newdesign.fragment;

import io.reactivex.functions.Consumer;

final class SetSpeakLineGradeErrorConsumer implements Consumer {
  private static final SetSpeakLineGradeErrorConsumer instance = new SetSpeakLineGradeErrorConsumer();

  private SetSpeakLineGradeErrorConsumer() {
  }

  @Override
  public void accept(Object throwable) {
    ((Throwable)throwable).printStackTrace();
  }

  public static Consumer create() {
    return instance;
  }
}
