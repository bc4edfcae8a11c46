/*
 * Comparator that orders EcLine objects by delegating every comparison to
 * EcDialogDetailActivity.compareLearnLines, through one shared stateless instance.
 */
package com.galteren.android.core.newdesign.activity;

import com.galteren.android.core.data.db.content.EcLine;

import java.util.Comparator;

final class LearnLineSequenceComparator implements Comparator {

    private static final LearnLineSequenceComparator instance = new LearnLineSequenceComparator();

    private LearnLineSequenceComparator() {
    }

    public static Comparator create() {
        return instance;
    }

    @Override
    public int compare(final Object l1, final Object l2) {
        // Both arguments must be EcLine; any other type throws ClassCastException partway through
        // a sort.
        return EcDialogDetailActivity.compareLearnLines((EcLine) l1, (EcLine) l2);
    }

}
