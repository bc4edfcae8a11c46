/*
 * Defers _lambda$getChatConfiguration$31 on a captured ChatDataRepository behind a Callable.
 * Nothing runs until call, and each call runs the method again and returns its result unchanged.
 */
package com.galteren.android.core.newarchitecture.data.repository;

import java.util.concurrent.Callable;

final class ChatDataRepositoryLambda30 implements Callable {
  private final ChatDataRepository repository;

  private ChatDataRepositoryLambda30(ChatDataRepository repository) {
    this.repository = repository;
  }

  private static Callable newInstance(ChatDataRepository repository) {
    return new ChatDataRepositoryLambda30(repository);
  }

  public static Callable lambdaFactory$(ChatDataRepository repository) {
    return new ChatDataRepositoryLambda30(repository);
  }

  @Override
  public Object call() {
    try {
      return repository._lambda$getChatConfiguration$31();
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  // Rethrows any throwable without having to declare it.
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // Erasure makes the cast to T a no-op, so the throwable is rethrown as is, and the declared
    // return value is never produced.
    throw (T) thrown;
  }
}
