/*
 * Maps a Throwable through the static _lambda$getOrCreateChatAccount$21 as an RxJava Function, so
 * one shared instance serves every caller.
 */
package com.galteren.android.core.newarchitecture.data.repository;

import io.reactivex.functions.Function;

final class ChatDataRepositoryLambda20 implements Function {
  private static final ChatDataRepositoryLambda20 INSTANCE = new ChatDataRepositoryLambda20();

  private ChatDataRepositoryLambda20() {
  }

  public static Function lambdaFactory$() {
    return INSTANCE;
  }

  @Override
  public Object apply(Object arg0) {
    try {
      // A non-null argument that is not a Throwable fails the cast with ClassCastException, which
      // is rethrown like any other error.
      return ChatDataRepository._lambda$getOrCreateChatAccount$21((Throwable) arg0);
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  // Rethrows any throwable without having to declare it.
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
