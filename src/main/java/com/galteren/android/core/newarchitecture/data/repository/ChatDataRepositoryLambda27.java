/*
 * Defers _lambda$setChatAsActive$28 for one chat id behind a Callable. The id is fixed when
 * lambdaFactory$ runs and reused on every call.
 */
package com.galteren.android.core.newarchitecture.data.repository;

import java.util.concurrent.Callable;

final class ChatDataRepositoryLambda27 implements Callable {
  private final ChatDataRepository repository;
  /**
   * Stored as a primitive, so it cannot be null. For example, chatId 12 yields
   * _lambda$setChatAsActive$28(12) on each call.
   */
  private final long chatId;

  private ChatDataRepositoryLambda27(ChatDataRepository repository, long chatId) {
    this.repository = repository;
    this.chatId = chatId;
  }

  private static Callable newInstance(ChatDataRepository repository, long chatId) {
    return new ChatDataRepositoryLambda27(repository, chatId);
  }

  public static Callable lambdaFactory$(ChatDataRepository repository, long chatId) {
    return new ChatDataRepositoryLambda27(repository, chatId);
  }

  @Override
  public Object call() {
    try {
      return repository._lambda$setChatAsActive$28(chatId);
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  // Rethrows any throwable without having to declare it.
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
