/*
 * Gives ChatDataRepository a shared Comparator over ChatMessage values, where compare hands both
 * items to a static repository method.
 */
package com.galteren.android.core.newarchitecture.data.repository;

import com.galteren.android.core.newarchitecture.data.entity.contracts.ChatMessage;

import java.util.Comparator;

final class ChatDataRepositoryLambda13 implements Comparator {
  /**
   * One instance serves all callers, because no state is captured.
   */
  private static final ChatDataRepositoryLambda13 INSTANCE = new ChatDataRepositoryLambda13();

  private ChatDataRepositoryLambda13() {
  }

  public static Comparator lambdaFactory$() {
    return INSTANCE;
  }

  @Override
  public int compare(Object arg0, Object arg1) {
    return ChatDataRepository._lambda$removeDuplicates$14((ChatMessage) arg0, (ChatMessage) arg1);
  }
}
