/*
 * An RxJava Function holding a words list captured when it was built. On each apply it hands that
 * list and the incoming List to LineWordsUseCaseImpl._lambda$getSelectedWordsOnly$23 and returns
 * the result.
 */
package com.galteren.android.core.newarchitecture.domain.usecase.implementations;

import io.reactivex.functions.Function;

import java.util.List;

final class LineWordsUseCaseImplLambda29 implements Function {
	private final List words;

	private LineWordsUseCaseImplLambda29(List words) {
		this.words = words;
	}

	private static Function create(List words) {
		return new LineWordsUseCaseImplLambda29(words);
	}

	public static Function lambdaFactory$(List words) {
		return new LineWordsUseCaseImplLambda29(words);
	}

	@Override
	public Object apply(Object input) {
		try {
			return LineWordsUseCaseImpl._lambda$getSelectedWordsOnly$23(words, (List) input);
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	/**
	 * The unchecked cast to T lets the caught Throwable be thrown again unchanged, and the
	 * RuntimeException return type lets apply write "throw rethrow(...)".
	 */
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
