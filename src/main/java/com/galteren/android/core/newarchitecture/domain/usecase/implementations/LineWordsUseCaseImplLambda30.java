/*
 * A stateless RxJava Function kept as a single shared instance. It casts the input to Throwable
 * and returns whatever LineWordsUseCaseImpl._lambda$getSelectedWordsOnly$24 maps it to.
 */
package com.galteren.android.core.newarchitecture.domain.usecase.implementations;

import io.reactivex.functions.Function;

final class LineWordsUseCaseImplLambda30 implements Function {
	private static final LineWordsUseCaseImplLambda30 instance = new LineWordsUseCaseImplLambda30();

	private LineWordsUseCaseImplLambda30() {}

	public static Function lambdaFactory$() {
		return instance;
	}

	@Override
	public Object apply(Object input) {
		try {
			return LineWordsUseCaseImpl._lambda$getSelectedWordsOnly$24((Throwable) input);
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	/**
	 * Throws the caught Throwable as-is, without wrapping it.
	 */
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
