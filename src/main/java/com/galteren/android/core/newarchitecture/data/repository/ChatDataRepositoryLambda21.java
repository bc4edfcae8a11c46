/*
 * Feeds a ChatAccount into ChatDataRepository as an RxJava Function. apply casts the item and
 * returns what _lambda$getOrCreateChatAccount$22 produces for it on the captured repository.
 */
package com.galteren.android.core.newarchitecture.data.repository;

import com.galteren.android.core.newarchitecture.data.entity.contracts.ChatAccount;

import io.reactivex.functions.Function;

final class ChatDataRepositoryLambda21 implements Function {
  private final ChatDataRepository repository;

  private ChatDataRepositoryLambda21(ChatDataRepository repository) {
    this.repository = repository;
  }

  private static Function newInstance(ChatDataRepository repository) {
    return new ChatDataRepositoryLambda21(repository);
  }

  public static Function lambdaFactory$(ChatDataRepository repository) {
    return new ChatDataRepositoryLambda21(repository);
  }

  @Override
  public Object apply(Object arg0) {
    try {
      // Both the cast and the call sit inside the try, so a ClassCastException is rethrown the
      // same way as an error from the repository.
      return repository._lambda$getOrCreateChatAccount$22((ChatAccount) arg0);
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  // Rethrows any throwable without having to declare it.
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
