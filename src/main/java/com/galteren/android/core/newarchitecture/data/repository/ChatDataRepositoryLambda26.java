/*
 * Runs _lambda$resendMessage$27 on a captured ChatDataRepository for each ChatMessage passed to
 * apply and returns its result, so a repository method can serve as an RxJava Function.
 */
package com.galteren.android.core.newarchitecture.data.repository;

import com.galteren.android.core.newarchitecture.data.entity.contracts.ChatMessage;

import io.reactivex.functions.Function;

final class ChatDataRepositoryLambda26 implements Function {
  private final ChatDataRepository repository;

  private ChatDataRepositoryLambda26(ChatDataRepository repository) {
    this.repository = repository;
  }

  private static Function newInstance(ChatDataRepository repository) {
    return new ChatDataRepositoryLambda26(repository);
  }

  public static Function lambdaFactory$(ChatDataRepository repository) {
    return new ChatDataRepositoryLambda26(repository);
  }

  @Override
  public Object apply(Object arg0) {
    try {
      // Each item is cast separately, so a wrong type fails only that apply call, with the
      // ClassCastException rethrown unchanged.
      return repository._lambda$resendMessage$27((ChatMessage) arg0);
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  // Rethrows any throwable without having to declare it.
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
