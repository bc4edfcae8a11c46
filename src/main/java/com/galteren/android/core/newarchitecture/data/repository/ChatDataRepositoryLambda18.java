/*
 * Wraps ChatDataRepository as a Callable whose call returns the result of
 * _lambda$getChatAccount$19. Nothing runs until call is invoked, and each call invokes the method
 * again.
 */
package com.galteren.android.core.newarchitecture.data.repository;

import java.util.concurrent.Callable;

final class ChatDataRepositoryLambda18 implements Callable {
  private final ChatDataRepository repository;

  private ChatDataRepositoryLambda18(ChatDataRepository repository) {
    this.repository = repository;
  }

  private static Callable newInstance(ChatDataRepository repository) {
    return new ChatDataRepositoryLambda18(repository);
  }

  public static Callable lambdaFactory$(ChatDataRepository repository) {
    return new ChatDataRepositoryLambda18(repository);
  }

  @Override
  public Object call() {
    try {
      return repository._lambda$getChatAccount$19();
    } catch (Throwable thrown) {
      // call here declares no exceptions, so this is how a checked exception from the repository
      // escapes unwrapped.
      throw rethrow(thrown);
    }
  }

  // Rethrows any throwable without having to declare it.
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
