/*
 * Defers _lambda$getChatRoom$23 behind a Callable bound to one ChatDataRepository. Each call runs
 * the method anew and returns its result.
 */
package com.galteren.android.core.newarchitecture.data.repository;

import java.util.concurrent.Callable;

final class ChatDataRepositoryLambda22 implements Callable {
  private final ChatDataRepository repository;

  private ChatDataRepositoryLambda22(ChatDataRepository repository) {
    this.repository = repository;
  }

  private static Callable newInstance(ChatDataRepository repository) {
    return new ChatDataRepositoryLambda22(repository);
  }

  /**
   * Gives a new wrapper on each call, so two wrappers for the same repository are distinct
   * objects.
   */
  public static Callable lambdaFactory$(ChatDataRepository repository) {
    return new ChatDataRepositoryLambda22(repository);
  }

  @Override
  public Object call() {
    try {
      return repository._lambda$getChatRoom$23();
    } catch (Throwable thrown) {
      // Errors surface as thrown, and nothing is caught for good, logged or replaced here.
      throw rethrow(thrown);
    }
  }

  // Rethrows any throwable without having to declare it.
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
