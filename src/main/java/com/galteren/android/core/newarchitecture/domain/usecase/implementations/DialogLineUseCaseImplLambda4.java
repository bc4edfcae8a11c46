/*
 * Wraps DialogLineUseCaseImpl's _lambda$getDialogLines$3 as an RxJava Function, so an operator can
 * call that method with each emitted value on the use case captured by create.
 */
package com.galteren.android.core.newarchitecture.domain.usecase.implementations;

import com.galteren.android.core.newarchitecture.data.entity.contracts.Dialog;

import io.reactivex.functions.Function;

final class DialogLineUseCaseImplLambda4 implements Function {
  private final DialogLineUseCaseImpl useCase;

  private DialogLineUseCaseImplLambda4(DialogLineUseCaseImpl useCase) {
    this.useCase = useCase;
  }

  @Override
  public Object apply(Object p1) throws Exception {
    // The input is cast to Dialog before the call, so any other type throws ClassCastException
    // here.
    return useCase._lambda$getDialogLines$3((Dialog) p1);
  }

  public static Function create(DialogLineUseCaseImpl useCase) {
    return new DialogLineUseCaseImplLambda4(useCase);
  }
}
