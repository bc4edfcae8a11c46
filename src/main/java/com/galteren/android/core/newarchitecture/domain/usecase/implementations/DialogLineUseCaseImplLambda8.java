/*
 * Binds a use case and a lines list at create time, then has apply call _lambda$preSelectLines$7
 * with those captured lines first and the incoming List second.
 */
package com.galteren.android.core.newarchitecture.domain.usecase.implementations;

import io.reactivex.functions.Function;

import java.util.List;

final class DialogLineUseCaseImplLambda8 implements Function {
  private final DialogLineUseCaseImpl useCase;

  /**
   * The reference is kept as given, so later changes to that list are seen by each later apply
   * call.
   */
  private final List lines;

  private DialogLineUseCaseImplLambda8(DialogLineUseCaseImpl useCase, List lines) {
    this.useCase = useCase;
    this.lines = lines;
  }

  @Override
  public Object apply(Object p1) throws Exception {
    return useCase._lambda$preSelectLines$7(lines, (List) p1);
  }

  public static Function create(DialogLineUseCaseImpl useCase, List lines) {
    return new DialogLineUseCaseImplLambda8(useCase, lines);
  }
}
