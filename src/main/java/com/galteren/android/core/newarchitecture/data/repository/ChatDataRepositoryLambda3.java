/*
 * Pairs a fixed ChatAccount with a Boolean stream item as an RxJava Function. apply casts the item
 * to Boolean, calls _lambda$setupChatAccount$4 on the captured repository with the account first,
 * and returns the result.
 */
package com.galteren.android.core.newarchitecture.data.repository;

import com.galteren.android.core.newarchitecture.data.entity.contracts.ChatAccount;

import io.reactivex.functions.Function;

final class ChatDataRepositoryLambda3 implements Function {
  private final ChatDataRepository repository;
  /**
   * Captured once, so every apply uses the same account reference.
   */
  private final ChatAccount account;

  private ChatDataRepositoryLambda3(ChatDataRepository repository, ChatAccount account) {
    this.repository = repository;
    this.account = account;
  }

  private static Function newInstance(ChatDataRepository repository, ChatAccount account) {
    return new ChatDataRepositoryLambda3(repository, account);
  }

  public static Function lambdaFactory$(ChatDataRepository repository, ChatAccount account) {
    return new ChatDataRepositoryLambda3(repository, account);
  }

  @Override
  public Object apply(Object arg0) {
    try {
      // A null item passes the Boolean cast and reaches the method as null.
      return repository._lambda$setupChatAccount$4(account, (Boolean) arg0);
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  // Rethrows any throwable without having to declare it.
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
