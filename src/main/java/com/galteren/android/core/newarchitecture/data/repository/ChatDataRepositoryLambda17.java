/*
 * Wraps ChatDataRepository as an argument-free RxJava Action, where each run calls
 * _lambda$getRealTimeMessageObservable$18 on the instance captured at construction.
 */
package com.galteren.android.core.newarchitecture.data.repository;

import io.reactivex.functions.Action;

final class ChatDataRepositoryLambda17 implements Action {
  /**
   * Held for the object's whole life, so every run acts on the same repository.
   */
  private final ChatDataRepository repository;

  private ChatDataRepositoryLambda17(ChatDataRepository repository) {
    this.repository = repository;
  }

  private static Action newInstance(ChatDataRepository repository) {
    return new ChatDataRepositoryLambda17(repository);
  }

  public static Action lambdaFactory$(ChatDataRepository repository) {
    return new ChatDataRepositoryLambda17(repository);
  }

  @Override
  public void run() {
    try {
      repository._lambda$getRealTimeMessageObservable$18();
    } catch (Throwable thrown) {
      // Exceptions from the call propagate as thrown, even checked ones that run does not declare.
      throw rethrow(thrown);
    }
  }

  // Rethrows any throwable without having to declare it.
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
