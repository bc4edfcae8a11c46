/*
 * Exposes the static DialogLineUseCaseImpl._lambda$createSelectedWordMap$6 as an RxJava Function
 * that casts each input to Long and returns the method's result.
 */
package com.galteren.android.core.newarchitecture.domain.usecase.implementations;

import io.reactivex.functions.Function;

final class DialogLineUseCaseImplLambda7 implements Function {
  /**
   * It captures nothing, so instance() hands every caller this one shared object.
   */
  private static final DialogLineUseCaseImplLambda7 INSTANCE = new DialogLineUseCaseImplLambda7();

  private DialogLineUseCaseImplLambda7() {
  }

  @Override
  public Object apply(Object p1) throws Exception {
    return DialogLineUseCaseImpl._lambda$createSelectedWordMap$6((Long) p1);
  }

  public static Function instance() {
    return INSTANCE;
  }
}
