/*
 * Turns a Boolean into a result through ChatDataRepository as an RxJava Function. apply casts its
 * argument to Boolean and returns what _lambda$setupChatAccount$2 yields.
 */
package com.galteren.android.core.newarchitecture.data.repository;

import io.reactivex.functions.Function;

final class ChatDataRepositoryLambda2 implements Function {
  private final ChatDataRepository repository;

  private ChatDataRepositoryLambda2(ChatDataRepository repository) {
    this.repository = repository;
  }

  private static Function newInstance(ChatDataRepository repository) {
    return new ChatDataRepositoryLambda2(repository);
  }

  /**
   * Each call builds a new wrapper bound to the given repository.
   */
  public static Function lambdaFactory$(ChatDataRepository repository) {
    return new ChatDataRepositoryLambda2(repository);
  }

  @Override
  public Object apply(Object arg0) {
    try {
      // The Boolean is passed boxed, so a null argument survives the cast and goes to the method
      // unchanged.
      return repository._lambda$setupChatAccount$2((Boolean) arg0);
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  // Rethrows any throwable without having to declare it.
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
