/*
 * An RxJava Function bound to one LineWordsUseCaseImpl instance. It casts each input to Dialog and
 * returns the result of that instance's _lambda$dialogObservable$26.
 */
package com.galteren.android.core.newarchitecture.domain.usecase.implementations;

import com.galteren.android.core.newarchitecture.data.entity.contracts.Dialog;

import io.reactivex.functions.Function;

final class LineWordsUseCaseImplLambda32 implements Function {
	private final LineWordsUseCaseImpl useCase;

	private LineWordsUseCaseImplLambda32(LineWordsUseCaseImpl useCase) {
		this.useCase = useCase;
	}

	private static Function create(LineWordsUseCaseImpl useCase) {
		return new LineWordsUseCaseImplLambda32(useCase);
	}

	public static Function lambdaFactory$(LineWordsUseCaseImpl useCase) {
		return new LineWordsUseCaseImplLambda32(useCase);
	}

	@Override
	public Object apply(Object input) {
		try {
			// A non-Dialog input raises ClassCastException here. That exception, and anything the
			// delegate throws, reaches the caller through rethrow unchanged.
			return useCase._lambda$dialogObservable$26((Dialog) input);
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
