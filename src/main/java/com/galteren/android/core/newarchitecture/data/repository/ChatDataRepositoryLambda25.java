/*
 * Curries two values into _lambda$getOrCreateChatRoom$26 as an RxJava Function. The int and Long
 * fixed at construction are passed first, then the ChatRoom that apply receives.
 */
package com.galteren.android.core.newarchitecture.data.repository;

import com.galteren.android.core.newarchitecture.data.entity.contracts.ChatRoom;

import io.reactivex.functions.Function;

final class ChatDataRepositoryLambda25 implements Function {
  private final ChatDataRepository repository;
  private final int intValue;
  /**
   * Kept boxed, so a null captured here is passed on as null.
   */
  private final Long longValue;

  private ChatDataRepositoryLambda25(ChatDataRepository repository, int intValue,
       Long longValue) {
    this.repository = repository;
    this.intValue = intValue;
    this.longValue = longValue;
  }

  private static Function newInstance(ChatDataRepository repository, int intValue,
       Long longValue) {
    return new ChatDataRepositoryLambda25(repository, intValue, longValue);
  }

  public static Function lambdaFactory$(ChatDataRepository repository, int intValue,
       Long longValue) {
    return new ChatDataRepositoryLambda25(repository, intValue, longValue);
  }

  @Override
  public Object apply(Object arg0) {
    try {
      // Example: a wrapper built with intValue 5 and longValue 7L makes apply(r) call
      // _lambda$getOrCreateChatRoom$26(5, 7L, r) and return its result.
      return repository._lambda$getOrCreateChatRoom$26(intValue, longValue, (ChatRoom) arg0);
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  // Rethrows any throwable without having to declare it.
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
