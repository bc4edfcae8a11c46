/*
 * Adapts ChatDataRepository to an RxJava Function over ChatMessage. Each apply casts the item and
 * returns the result of _lambda$getRealTimeMessageObservable$16 on the repository captured at
 * construction.
 */
package com.galteren.android.core.newarchitecture.data.repository;

import com.galteren.android.core.newarchitecture.data.entity.contracts.ChatMessage;

import io.reactivex.functions.Function;

final class ChatDataRepositoryLambda15 implements Function {
  private final ChatDataRepository repository;

  private ChatDataRepositoryLambda15(ChatDataRepository repository) {
    this.repository = repository;
  }

  private static Function newInstance(ChatDataRepository repository) {
    return new ChatDataRepositoryLambda15(repository);
  }

  public static Function lambdaFactory$(ChatDataRepository repository) {
    return new ChatDataRepositoryLambda15(repository);
  }

  @Override
  public Object apply(Object arg0) {
    try {
      return repository._lambda$getRealTimeMessageObservable$16((ChatMessage) arg0);
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  // Rethrows any throwable without having to declare it.
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // The cast to T is unchecked and erased, so nothing is converted at runtime. The
    // RuntimeException return type only lets callers write throw rethrow(...).
    throw (T) thrown;
  }
}
