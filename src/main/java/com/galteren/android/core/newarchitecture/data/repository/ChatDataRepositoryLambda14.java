/*
 * Wraps a ChatDataRepository instance as an RxJava Function. Each apply casts its argument to
 * ChatMessage and returns whatever _lambda$send$15 gives back for it.
 */
package com.galteren.android.core.newarchitecture.data.repository;

import com.galteren.android.core.newarchitecture.data.entity.contracts.ChatMessage;

import io.reactivex.functions.Function;

final class ChatDataRepositoryLambda14 implements Function {
  private final ChatDataRepository repository;

  private ChatDataRepositoryLambda14(ChatDataRepository repository) {
    this.repository = repository;
  }

  private static Function newInstance(ChatDataRepository repository) {
    return new ChatDataRepositoryLambda14(repository);
  }

  public static Function lambdaFactory$(ChatDataRepository repository) {
    return new ChatDataRepositoryLambda14(repository);
  }

  @Override
  public Object apply(Object arg0) {
    try {
      return repository._lambda$send$15((ChatMessage) arg0);
    } catch (Throwable thrown) {
      // Any throwable from the cast or the call, checked or not, leaves apply unchanged rather
      // than wrapped.
      throw rethrow(thrown);
    }
  }

  // Rethrows any throwable without having to declare it.
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
