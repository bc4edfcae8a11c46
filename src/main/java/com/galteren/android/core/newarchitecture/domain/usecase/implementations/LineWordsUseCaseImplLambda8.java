/*
 * An RxJava Function bound to one LineWordsUseCaseImpl instance. It casts each input to List and
 * returns whatever that instance's _lambda$getWords$7 produces from it.
 */
package com.galteren.android.core.newarchitecture.domain.usecase.implementations;

import io.reactivex.functions.Function;

import java.util.List;

final class LineWordsUseCaseImplLambda8 implements Function {
	private final LineWordsUseCaseImpl useCase;

	private LineWordsUseCaseImplLambda8(LineWordsUseCaseImpl useCase) {
		this.useCase = useCase;
	}

	private static Function create(LineWordsUseCaseImpl useCase) {
		return new LineWordsUseCaseImplLambda8(useCase);
	}

	public static Function lambdaFactory$(LineWordsUseCaseImpl useCase) {
		return new LineWordsUseCaseImplLambda8(useCase);
	}

	@Override
	public Object apply(Object input) {
		try {
			// A non-List input fails here with ClassCastException, and the catch rethrows it
			// unchanged.
			return useCase._lambda$getWords$7((List) input);
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
