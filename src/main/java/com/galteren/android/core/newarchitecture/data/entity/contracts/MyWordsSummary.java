package com.galteren.android.core.newarchitecture.data.entity.contracts;

/**
 * Per-account word counts, one for each category in MY_WORDS_FILTER.
 */
public interface MyWordsSummary {

    Long getAccountId();

    int getAllMyWordsCount();

    int getIncorrectMyWordsCount();

    int getMasteredMyWordsCount();

    int getFavoritedMyWordsCount();

    int getRemovedMyWordsCount();

    int getReadyMyWordsCount();

}
