/*
 * Exposes the static DialogLineUseCaseImpl._lambda$createSelectedWordMap$5 as an RxJava Function
 * that casts each input to List and returns the method's result.
 */
package com.galteren.android.core.newarchitecture.domain.usecase.implementations;

import io.reactivex.functions.Function;

import java.util.List;

final class DialogLineUseCaseImplLambda6 implements Function {
  /**
   * It captures nothing, so instance() hands every caller this one shared object.
   */
  private static final DialogLineUseCaseImplLambda6 INSTANCE = new DialogLineUseCaseImplLambda6();

  private DialogLineUseCaseImplLambda6() {
  }

  @Override
  public Object apply(Object p1) throws Exception {
    return DialogLineUseCaseImpl._lambda$createSelectedWordMap$5((List) p1);
  }

  public static Function instance() {
    return INSTANCE;
  }
}
