/*
 * Adapts the presenter's showSelectableLines to an RxJava Consumer, forwarding every list the
 * stream emits without copying or filtering it.
 */
package com.galteren.android.core.newarchitecture.presentation.wls.startscreen;

import io.reactivex.functions.Consumer;

import java.util.List;

final class WordLineSelectionItemPresenterLambda36 implements Consumer<List> {
    /**
     * Captured at construction; every accepted list goes to this presenter.
     */
    private final WordLineSelectionItemPresenter presenter;

    WordLineSelectionItemPresenterLambda36(final WordLineSelectionItemPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(final List items) {
        presenter.showSelectableLines(items);
    }
}
