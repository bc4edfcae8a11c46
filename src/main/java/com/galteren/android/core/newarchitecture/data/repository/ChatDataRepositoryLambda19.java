/*
 * Defers _lambda$createChatAccount$20 behind a Callable. The repository method runs on each call,
 * not when lambdaFactory$ builds the wrapper, and its return value is handed back as is.
 */
package com.galteren.android.core.newarchitecture.data.repository;

import java.util.concurrent.Callable;

final class ChatDataRepositoryLambda19 implements Callable {
  private final ChatDataRepository repository;

  private ChatDataRepositoryLambda19(ChatDataRepository repository) {
    this.repository = repository;
  }

  private static Callable newInstance(ChatDataRepository repository) {
    return new ChatDataRepositoryLambda19(repository);
  }

  public static Callable lambdaFactory$(ChatDataRepository repository) {
    return new ChatDataRepositoryLambda19(repository);
  }

  @Override
  public Object call() {
    try {
      // Whatever the method returns, null included, is returned without checks or conversion.
      return repository._lambda$createChatAccount$20();
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  // Rethrows any throwable without having to declare it.
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
