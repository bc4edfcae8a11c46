package com.galteren.android.core.newarchitecture.domain.usecase.implementations;

import com.galteren.android.core.newarchitecture.PerActivity;
import com.galteren.android.core.newarchitecture.constants.LevelGroup;
import com.galteren.android.core.newarchitecture.data.entity.contracts.Account;
import com.galteren.android.core.newarchitecture.domain.repository.AccountRepository;
import com.galteren.android.core.newarchitecture.domain.repository.PreferenceRepository;
import com.galteren.android.core.newarchitecture.domain.usecase.contract.UserLevelUseCase;

import javax.inject.Inject;

/**
 * Implementation of @see com.galteren.android.core.newarchitecture.domain.usecase.contract.UserLevelUseCase contract.
 * Represents user level related business logic.
 *
 * Backed by @see PreferenceRepository and @see AccountRepository
 * and doesn't use any {@link com.galteren.android.core.newarchitecture.domain.executors.contracts.ThreadExecutorProvider}
 * thread executors as it makes only blocking calls.
 */
@PerActivity
public class UserLevel extends BaseUseCase implements UserLevelUseCase {
    private static final String TAG = UserLevel.class.getSimpleName();

    /**
     * @see PreferenceRepository implementation.
     */
    private PreferenceRepository preferenceRepository;

    /**
     * @see AccountRepository implementation.
     */
    private AccountRepository accountRepository;

    @Inject
    public UserLevel(PreferenceRepository preferenceRepository,
                     AccountRepository accountRepository) {
        this.preferenceRepository = preferenceRepository;
        this.accountRepository = accountRepository;
    }

    @Override
    public void setUserLevelAsBrowseTab() {
        preferenceRepository.setLastSelectedBrowseTab(userLevelToPage());
    }

    @Override
    public int getUserLevel() {
        // Level stays 0 when no usable account is cached, which userLevelToPage treats as the "all
        // levels" case.
        int level = 0;
        // Blocks the calling thread until the cache emits; blockingSingle throws if the source
        // completes without an item or emits more than one.
        Account cachedAccount = accountRepository.getActiveAccountFromCache().blockingSingle();
        if (cachedAccount != null && !cachedAccount.isEmpty()) {
            // A non-numeric difficulty string makes parseInt throw NumberFormatException; a null
            // one yields level 0.
            level = cachedAccount.getDifficultyLevel() != null ? Integer.parseInt(cachedAccount.getDifficultyLevel()) : 0;
        }
        return level;
    }

    @Override
    public int userLevelToPage() {
        int page = 0;
        int userLevel = getUserLevel();
        // Any positive level is listed after the "all levels" tab, so the shift applies to it.
        boolean isAllLevelTab = userLevel > 0;

        // With the "all levels" tab present, every level tab is shifted one position to the right.
        if (LevelGroup.isBelong(LevelGroup.BEGINNER, userLevel)) {
            page = isAllLevelTab ? 1 : 0;
        } else if (LevelGroup.isBelong(LevelGroup.INTERMEDIATE, userLevel)) {
            page = isAllLevelTab ? 2 : 1;
        } else if (LevelGroup.isBelong(LevelGroup.ADVANCED, userLevel)) {
            page = isAllLevelTab ? 3 : 2;
        }
        // Falls back to page 0 when the level belongs to no group, e.g. level 2 with no matching
        // group gives 0.
        return page;
    }

    @Override
    public void userLevelChanged() {
        // Only raises the flag; clearing it is left to whoever reads the preference.
        preferenceRepository.setShowLevelConfirmationSlide(true);
    }
}
