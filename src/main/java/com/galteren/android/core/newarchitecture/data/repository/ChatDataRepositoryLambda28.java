/*
 * Binds a message id to a ChatDataRepository and defers _lambda$getMessage$29 behind a Callable,
 * returning whatever the method yields each time call is invoked.
 */
package com.galteren.android.core.newarchitecture.data.repository;

import java.util.concurrent.Callable;

final class ChatDataRepositoryLambda28 implements Callable {
  private final ChatDataRepository repository;
  private final long messageId;

  private ChatDataRepositoryLambda28(ChatDataRepository repository, long messageId) {
    this.repository = repository;
    this.messageId = messageId;
  }

  private static Callable newInstance(ChatDataRepository repository, long messageId) {
    return new ChatDataRepositoryLambda28(repository, messageId);
  }

  public static Callable lambdaFactory$(ChatDataRepository repository, long messageId) {
    return new ChatDataRepositoryLambda28(repository, messageId);
  }

  @Override
  public Object call() {
    try {
      // The same final messageId goes into every call, so a wrapper built with 99 always asks for
      // 99.
      return repository._lambda$getMessage$29(messageId);
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  // Rethrows any throwable without having to declare it.
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
