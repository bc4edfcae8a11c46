/*
 * Reads the user's level as an int, turns it into a page number, and takes notice of level
 * changes.
 */
package com.galteren.android.core.newarchitecture.domain.usecase.contract;

public interface UserLevelUseCase extends UseCase {

    int getUserLevel();

    int userLevelToPage();

    void setUserLevelAsBrowseTab();

    void userLevelChanged();
}
