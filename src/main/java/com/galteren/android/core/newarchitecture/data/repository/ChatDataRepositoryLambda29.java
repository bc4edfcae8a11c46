/*
 * Wraps _lambda$checkIfHasValidLogIn$30 as a Callable on the captured ChatDataRepository, so the
 * check runs only when call is invoked, and again on each call.
 */
package com.galteren.android.core.newarchitecture.data.repository;

import java.util.concurrent.Callable;

final class ChatDataRepositoryLambda29 implements Callable {
  private final ChatDataRepository repository;

  private ChatDataRepositoryLambda29(ChatDataRepository repository) {
    this.repository = repository;
  }

  private static Callable newInstance(ChatDataRepository repository) {
    return new ChatDataRepositoryLambda29(repository);
  }

  public static Callable lambdaFactory$(ChatDataRepository repository) {
    return new ChatDataRepositoryLambda29(repository);
  }

  @Override
  public Object call() {
    try {
      return repository._lambda$checkIfHasValidLogIn$30();
    } catch (Throwable thrown) {
      // A checked exception from the method leaves call as thrown, even though call declares none.
      throw rethrow(thrown);
    }
  }

  // Rethrows any throwable without having to declare it.
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
