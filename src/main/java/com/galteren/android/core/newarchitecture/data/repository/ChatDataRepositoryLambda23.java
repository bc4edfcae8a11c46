/*
 * Binds an int, a session type and a Long to a ChatDataRepository and defers
 * _lambda$createChatRoom$24 behind a Callable. The three values are fixed at construction and
 * passed in the same order on every call, so repeated calls repeat the same request to the
 * repository. Nothing runs while the wrapper is being built.
 */
package com.galteren.android.core.newarchitecture.data.repository;

import com.galteren.android.core.util.EcConstants;

import java.util.concurrent.Callable;

final class ChatDataRepositoryLambda23 implements Callable {
  private final ChatDataRepository repository;
  private final int intValue;
  private final EcConstants.SessionType sessionType;
  private final Long longValue;

  private ChatDataRepositoryLambda23(ChatDataRepository repository, int intValue,
       EcConstants.SessionType sessionType, Long longValue) {
    this.repository = repository;
    this.intValue = intValue;
    this.sessionType = sessionType;
    this.longValue = longValue;
  }

  private static Callable newInstance(ChatDataRepository repository, int intValue,
       EcConstants.SessionType sessionType, Long longValue) {
    return new ChatDataRepositoryLambda23(repository, intValue, sessionType, longValue);
  }

  public static Callable lambdaFactory$(ChatDataRepository repository, int intValue,
       EcConstants.SessionType sessionType, Long longValue) {
    return new ChatDataRepositoryLambda23(repository, intValue, sessionType, longValue);
  }

  @Override
  public Object call() {
    try {
      // For example, lambdaFactory$(repo, 3, type, 42L) followed by call() runs
      // repo._lambda$createChatRoom$24(3, type, 42L). The Long goes on boxed, exactly as captured.
      return repository._lambda$createChatRoom$24(intValue, sessionType, longValue);
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  // Rethrows any throwable without having to declare it.
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
