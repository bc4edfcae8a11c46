/*
 * Adapts ChatDataRepository to an RxJava Consumer of Disposable. accept passes the item to
 * _lambda$getRealTimeMessageObservable$17 and returns nothing, so any effect lives in the
 * repository.
 */
package com.galteren.android.core.newarchitecture.data.repository;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

final class ChatDataRepositoryLambda16 implements Consumer {
  private final ChatDataRepository repository;

  private ChatDataRepositoryLambda16(ChatDataRepository repository) {
    this.repository = repository;
  }

  private static Consumer newInstance(ChatDataRepository repository) {
    return new ChatDataRepositoryLambda16(repository);
  }

  public static Consumer lambdaFactory$(ChatDataRepository repository) {
    return new ChatDataRepositoryLambda16(repository);
  }

  @Override
  public void accept(Object arg0) {
    try {
      // A null argument passes the cast and reaches the repository method as null, while any other
      // non-Disposable value throws ClassCastException.
      repository._lambda$getRealTimeMessageObservable$17((Disposable) arg0);
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  // Rethrows any throwable without having to declare it.
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
