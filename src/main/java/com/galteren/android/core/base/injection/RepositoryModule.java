/*
 * Binds each domain repository interface to one concrete data-layer class, so code asking for the
 * interface receives that implementation. Every method returns its parameter unchanged, which
 * makes each binding just a widening of type. Dagger supplies the concrete class as the argument,
 * and the matching RepositoryModule_*Factory classes call these methods by name from their get().
 */
package com.galteren.android.core.base.injection;

import com.galteren.android.core.newarchitecture.data.repository.AccountDataRepository;
import com.galteren.android.core.newarchitecture.data.repository.ChatDataRepository;
import com.galteren.android.core.newarchitecture.data.repository.ClassDataRepository;
import com.galteren.android.core.newarchitecture.data.repository.ConfigDataRepository;
import com.galteren.android.core.newarchitecture.data.repository.ContentDataRepository;
import com.galteren.android.core.newarchitecture.data.repository.DialogLineDataRepository;
import com.galteren.android.core.newarchitecture.data.repository.OldEcManagerRepository;
import com.galteren.android.core.newarchitecture.data.repository.PaymentDataRepository;
import com.galteren.android.core.newarchitecture.data.repository.PostOfficeDataRepository;
import com.galteren.android.core.newarchitecture.data.repository.PreferenceDataRepository;
import com.galteren.android.core.newarchitecture.data.repository.ProgressDataRepository;
import com.galteren.android.core.newarchitecture.data.repository.TutorDataRepository;
import com.galteren.android.core.newarchitecture.data.repository.UserSessionDataRepository;
import com.galteren.android.core.newarchitecture.data.repository.WordDataRepository;
import com.galteren.android.core.newarchitecture.domain.repository.AccountRepository;
import com.galteren.android.core.newarchitecture.domain.repository.ChatRepository;
import com.galteren.android.core.newarchitecture.domain.repository.ClassRepository;
import com.galteren.android.core.newarchitecture.domain.repository.ConfigRepository;
import com.galteren.android.core.newarchitecture.domain.repository.ContentRepository;
import com.galteren.android.core.newarchitecture.domain.repository.DialogLineRepository;
import com.galteren.android.core.newarchitecture.domain.repository.ManagersRepository;
import com.galteren.android.core.newarchitecture.domain.repository.PaymentRepository;
import com.galteren.android.core.newarchitecture.domain.repository.PostOfficeRepository;
import com.galteren.android.core.newarchitecture.domain.repository.PreferenceRepository;
import com.galteren.android.core.newarchitecture.domain.repository.ProgressRepository;
import com.galteren.android.core.newarchitecture.domain.repository.TutorRepository;
import com.galteren.android.core.newarchitecture.domain.repository.UserSessionRepository;
import com.galteren.android.core.newarchitecture.domain.repository.WordsRepository;

import dagger.Provides;

import javax.inject.Singleton;

/**
 * The provider methods are package-private, which works because the factories that call them sit
 * in this same package; moving either the module or a factory to another package would break those
 * calls.
 */
@dagger.Module
public class RepositoryModule {
    @Provides @Singleton ConfigRepository provideConfigRepository(ConfigDataRepository configDataRepository) {
        return configDataRepository;
    }

    @Provides @Singleton PreferenceRepository providePreferenceRepository(PreferenceDataRepository preferenceDataRepository) {
        return preferenceDataRepository;
    }

    /**
     * The method name speaks of a session, but the binding is for AccountRepository backed by
     * AccountDataRepository. RepositoryModule_ProvideSessionRepositoryFactory calls it by this
     * name, so a rename must be made in both places.
     */
    @Provides @Singleton AccountRepository provideSessionRepository(AccountDataRepository ecSessionRepository) {
        return ecSessionRepository;
    }

    /**
     * Unlike its neighbours, the implementation here is OldEcManagerRepository rather than a class
     * named after the interface. To swap in another implementation, change this parameter type and
     * the provider type in RepositoryModule_ProvideManagersRepositoryFactory together.
     */
    @Provides @Singleton ManagersRepository provideManagersRepository(OldEcManagerRepository oldEcManagerRepository) {
        return oldEcManagerRepository;
    }

    @Provides @Singleton ContentRepository provideContentRepository(ContentDataRepository contentDataRepository) {
        return contentDataRepository;
    }

    @Provides @Singleton PostOfficeRepository providePostOfficeRepository(PostOfficeDataRepository repository) {
        return repository;
    }

    @Provides @Singleton TutorRepository provideTutorRepository(TutorDataRepository repository) {
        return repository;
    }

    @Provides @Singleton ProgressRepository provideProgressRepository(ProgressDataRepository repository) {
        return repository;
    }

    @Provides @Singleton PaymentRepository providePaymentRepository(PaymentDataRepository repository) {
        return repository;
    }

    @Provides @Singleton UserSessionRepository provideUserSessionRepository(UserSessionDataRepository repository) {
        return repository;
    }

    /**
     * From here on the methods use the provides- prefix instead of provide-, and the factory class
     * names repeat it, as in RepositoryModule_ProvidesChatRepositoryFactory.
     */
    @Provides @Singleton ChatRepository providesChatRepository(ChatDataRepository repository) {
        return repository;
    }

    @Provides @Singleton ClassRepository providesClassRepository(ClassDataRepository repository) {
        return repository;
    }

    @Provides @Singleton WordsRepository providesWordsRepository(WordDataRepository repository) {
        return repository;
    }

    @Provides @Singleton DialogLineRepository provideDialogLineRepository(DialogLineDataRepository repository) {
        return repository;
    }
}
