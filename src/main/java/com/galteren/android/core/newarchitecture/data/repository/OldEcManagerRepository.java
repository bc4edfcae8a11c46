package com.galteren.android.core.newarchitecture.data.repository;

import com.galteren.android.core.newarchitecture.domain.repository.ManagersRepository;
import com.galteren.android.core.newarchitecture.tools.Managers;

import io.reactivex.Observable;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * ManagersRepository over the old Ec*Manager singletons.
 */
@Singleton
public class OldEcManagerRepository implements ManagersRepository {
    private final Managers managers;

    @Inject
    public OldEcManagerRepository(Managers managers) {
        this.managers = managers;
    }

    @Override
    public Observable<Boolean> init() {
        return managers.initManagers();
    }

    @Override
    public void reset() {
        managers.resetManagers();
    }
}
