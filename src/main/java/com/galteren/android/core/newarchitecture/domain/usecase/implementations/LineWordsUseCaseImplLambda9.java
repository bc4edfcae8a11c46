/*
 * A stateless Comparator shared as one instance. It orders two WordModel values by returning the
 * sign that LineWordsUseCaseImpl._lambda$sortByLevelAndAlphabetically$8 gives for them.
 */
package com.galteren.android.core.newarchitecture.domain.usecase.implementations;

import com.galteren.android.core.newarchitecture.presentation.contract.WordModel;

import java.util.Comparator;

final class LineWordsUseCaseImplLambda9 implements Comparator {
	private static final LineWordsUseCaseImplLambda9 instance = new LineWordsUseCaseImplLambda9();

	private LineWordsUseCaseImplLambda9() {}

	public static Comparator lambdaFactory$() {
		return instance;
	}

	@Override
	public int compare(Object first, Object second) {
		// Both arguments must be WordModel, or the cast throws ClassCastException. With no
		// try/catch, anything the delegate throws propagates directly.
		return LineWordsUseCaseImpl._lambda$sortByLevelAndAlphabetically$8((WordModel) first, (WordModel) second);
	}
}
