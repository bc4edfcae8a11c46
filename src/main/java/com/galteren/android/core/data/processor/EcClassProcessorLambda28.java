/*
 * A stateless RxJava Function mapping each EcAccountClassMatch to its class id, with one shared
 * instance handed out by lambdaFactory$.
 */
package com.galteren.android.core.data.processor;

import com.galteren.android.core.data.db.content.EcAccountClassMatch;

import io.reactivex.functions.Function;

final class EcClassProcessorLambda28 implements Function {
  private static final EcClassProcessorLambda28 instance = new EcClassProcessorLambda28();

  private EcClassProcessorLambda28() {}

  public static Function lambdaFactory$() {
    return instance;
  }

  @Override
  public Object apply(Object o) {
    // The unchecked cast throws ClassCastException for any other input type.
    return ((EcAccountClassMatch) o).getClassId();
  }
}
