/*
 * Shared stateless error consumer that casts the received object to Throwable and prints its stack
 * trace; a non-Throwable argument makes the cast throw ClassCastException.
 */
package com.galteren.android.core.newdesign.fragment;

import io.reactivex.functions.Consumer;

final class PostSelectedWordErrorConsumer implements Consumer {
  private static final PostSelectedWordErrorConsumer instance = new PostSelectedWordErrorConsumer();

  private PostSelectedWordErrorConsumer() {
  }

  @Override
  public void accept(Object throwable) {
    ((Throwable)throwable).printStackTrace();
  }

  public static Consumer create() {
    return instance;
  }
}
