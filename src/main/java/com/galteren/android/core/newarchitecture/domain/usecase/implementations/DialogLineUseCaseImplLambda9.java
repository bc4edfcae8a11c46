/*
 * Captures only a lines list and has apply pass it, together with the incoming Throwable, to the
 * static DialogLineUseCaseImpl._lambda$preSelectLines$8.
 */
package com.galteren.android.core.newarchitecture.domain.usecase.implementations;

import io.reactivex.functions.Function;

import java.util.List;

final class DialogLineUseCaseImplLambda9 implements Function {
  private final List lines;

  private DialogLineUseCaseImplLambda9(List lines) {
    this.lines = lines;
  }

  @Override
  public Object apply(Object p1) throws Exception {
    // Because the target is static, no use case instance is captured.
    return DialogLineUseCaseImpl._lambda$preSelectLines$8(lines, (Throwable) p1);
  }

  public static Function create(List lines) {
    return new DialogLineUseCaseImplLambda9(lines);
  }
}
