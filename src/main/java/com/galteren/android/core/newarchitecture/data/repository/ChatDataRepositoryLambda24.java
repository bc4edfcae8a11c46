/*
 * A shared, stateless RxJava Function that hands a Throwable to the static
 * _lambda$getOrCreateChatRoom$25 and returns its result.
 */
package com.galteren.android.core.newarchitecture.data.repository;

import io.reactivex.functions.Function;

final class ChatDataRepositoryLambda24 implements Function {
  private static final ChatDataRepositoryLambda24 INSTANCE = new ChatDataRepositoryLambda24();

  private ChatDataRepositoryLambda24() {
  }

  public static Function lambdaFactory$() {
    return INSTANCE;
  }

  @Override
  public Object apply(Object arg0) {
    try {
      return ChatDataRepository._lambda$getOrCreateChatRoom$25((Throwable) arg0);
    } catch (Throwable thrown) {
      // Whatever that method throws, checked or not, leaves apply as the same object.
      throw rethrow(thrown);
    }
  }

  // Rethrows any throwable without having to declare it.
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
