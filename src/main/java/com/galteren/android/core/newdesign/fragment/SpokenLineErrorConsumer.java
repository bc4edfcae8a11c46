/*
 * Shared stateless consumer that prints the stack trace of the Throwable it receives; a
 * non-Throwable argument fails the cast.
 */
package com.galteren.android.core.newdesign.fragment;

import io.reactivex.functions.Consumer;

final class SpokenLineErrorConsumer implements Consumer {
  private static final SpokenLineErrorConsumer instance = new SpokenLineErrorConsumer();

  private SpokenLineErrorConsumer() {
  }

  @Override
  public void accept(Object throwable) {
    ((Throwable)throwable).printStackTrace();
  }

  public static Consumer create() {
    return instance;
  }
}
