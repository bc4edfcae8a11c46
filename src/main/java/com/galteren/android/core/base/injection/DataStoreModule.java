/*
 * Binds each preference-source and data-store interface used by the data layer to one concrete
 * implementation in Dagger's object graph. Every provider method takes the concrete class as its
 * only parameter and returns it unchanged, typed as the interface, so the graph must be able to
 * build each concrete type elsewhere, for example through an injectable constructor. Preference
 * sources map to Ec-prefixed classes, Cache-prefixed stores to DB-prefixed classes and
 * Cloud-prefixed stores to WS-prefixed classes; the payment, user-session and class stores use
 * differently named classes. Each binding is @Singleton, so a component scoped the same way hands
 * every consumer of an interface one shared instance.
 */
package com.galteren.android.core.base.injection;

import com.galteren.android.core.newarchitecture.data.source.preference.AppPreferenceSource;
import com.galteren.android.core.newarchitecture.data.source.preference.ConfigPreferenceSource;
import com.galteren.android.core.newarchitecture.data.source.preference.EcAppPreferenceSource;
import com.galteren.android.core.newarchitecture.data.source.preference.EcConfigPreferenceSource;
import com.galteren.android.core.newarchitecture.data.source.preference.EcUserPreferenceSource;
import com.galteren.android.core.newarchitecture.data.source.preference.UserPreferenceSource;
import com.galteren.android.core.newarchitecture.data.store.cache.DBAccountStore;
import com.galteren.android.core.newarchitecture.data.store.cache.DBActivityStore;
import com.galteren.android.core.newarchitecture.data.store.cache.DBContentAccessStore;
import com.galteren.android.core.newarchitecture.data.store.cache.DBCourseStore;
import com.galteren.android.core.newarchitecture.data.store.cache.DBDialogStore;
import com.galteren.android.core.newarchitecture.data.store.cache.DBExperiencePointStore;
import com.galteren.android.core.newarchitecture.data.store.cache.DBGoalStore;
import com.galteren.android.core.newarchitecture.data.store.cache.DBLineStore;
import com.galteren.android.core.newarchitecture.data.store.cache.DBPostOfficeStore;
import com.galteren.android.core.newarchitecture.data.store.cache.DBRecommendationStore;
import com.galteren.android.core.newarchitecture.data.store.cache.DBTutorSessionStore;
import com.galteren.android.core.newarchitecture.data.store.cache.DBWordStore;
import com.galteren.android.core.newarchitecture.data.store.cache.UserSessionStore;
import com.galteren.android.core.newarchitecture.data.store.cloud.PaymentStore;
import com.galteren.android.core.newarchitecture.data.store.cloud.WSAccountStore;
import com.galteren.android.core.newarchitecture.data.store.cloud.WSActivityStore;
import com.galteren.android.core.newarchitecture.data.store.cloud.WSClassStore;
import com.galteren.android.core.newarchitecture.data.store.cloud.WSContentAccessStore;
import com.galteren.android.core.newarchitecture.data.store.cloud.WSCourseStore;
import com.galteren.android.core.newarchitecture.data.store.cloud.WSDialogStore;
import com.galteren.android.core.newarchitecture.data.store.cloud.WSExperiencePointsStore;
import com.galteren.android.core.newarchitecture.data.store.cloud.WSGoalStore;
import com.galteren.android.core.newarchitecture.data.store.cloud.WSLineStore;
import com.galteren.android.core.newarchitecture.data.store.cloud.WSPostOfficeStore;
import com.galteren.android.core.newarchitecture.data.store.cloud.WSTutorSessionStore;
import com.galteren.android.core.newarchitecture.data.store.cloud.WSWordStore;
import com.galteren.android.core.newarchitecture.data.store.contract.CacheAccountDataStore;
import com.galteren.android.core.newarchitecture.data.store.contract.CacheActivityDataStore;
import com.galteren.android.core.newarchitecture.data.store.contract.CacheContentAccessDataStore;
import com.galteren.android.core.newarchitecture.data.store.contract.CacheCourseDataStore;
import com.galteren.android.core.newarchitecture.data.store.contract.CacheDialogDataStore;
import com.galteren.android.core.newarchitecture.data.store.contract.CacheExperiencePointDataStore;
import com.galteren.android.core.newarchitecture.data.store.contract.CacheGoalDataStore;
import com.galteren.android.core.newarchitecture.data.store.contract.CacheLineDataStore;
import com.galteren.android.core.newarchitecture.data.store.contract.CachePostOfficeStore;
import com.galteren.android.core.newarchitecture.data.store.contract.CacheRecommendationDataStore;
import com.galteren.android.core.newarchitecture.data.store.contract.CacheTutorSessionDataStore;
import com.galteren.android.core.newarchitecture.data.store.contract.CacheWordDataStore;
import com.galteren.android.core.newarchitecture.data.store.contract.ClassDataStore;
import com.galteren.android.core.newarchitecture.data.store.contract.CloudAccountDataStore;
import com.galteren.android.core.newarchitecture.data.store.contract.CloudActivityDataStore;
import com.galteren.android.core.newarchitecture.data.store.contract.CloudContentAccessDataStore;
import com.galteren.android.core.newarchitecture.data.store.contract.CloudCourseDataStore;
import com.galteren.android.core.newarchitecture.data.store.contract.CloudDialogDataStore;
import com.galteren.android.core.newarchitecture.data.store.contract.CloudExperiencePointDataStore;
import com.galteren.android.core.newarchitecture.data.store.contract.CloudGoalDataStore;
import com.galteren.android.core.newarchitecture.data.store.contract.CloudLineDataStore;
import com.galteren.android.core.newarchitecture.data.store.contract.CloudPostOfficeStore;
import com.galteren.android.core.newarchitecture.data.store.contract.CloudTutorSessionDataStore;
import com.galteren.android.core.newarchitecture.data.store.contract.CloudWordDataStore;
import com.galteren.android.core.newarchitecture.data.store.contract.PaymentDataStore;
import com.galteren.android.core.newarchitecture.data.store.contract.UserSessionDataStore;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

/**
 * Dagger keys each binding by the method's return type and annotations, never by its name, so the
 * mixed provide and provides prefixes change nothing. Two methods returning the same interface
 * would be a duplicate binding and would make the graph fail to build.
 */
@Module
public class DataStoreModule {
    /**
     * Config preferences resolve to EcConfigPreferenceSource; changing the implementation means
     * changing only this parameter type.
     */
    @Provides @Singleton
    ConfigPreferenceSource provideConfigPreferenceSource(EcConfigPreferenceSource ecConfigPreferenceSource) {
        return ecConfigPreferenceSource;
    }

    @Provides @Singleton
    AppPreferenceSource provideAppPreferenceSource(EcAppPreferenceSource ecAppPreferenceSource) {
        return ecAppPreferenceSource;
    }

    /**
     * User-level preferences come from EcUserPreferenceSource and are shared through the scope
     * like the two sources above.
     */
    @Provides @Singleton
    UserPreferenceSource provideUserPreferenceSource(EcUserPreferenceSource ecUserPreferenceSource) {
        return ecUserPreferenceSource;
    }

    /**
     * Cache-side dialog access is served by DBDialogStore, so callers depend only on the
     * CacheDialogDataStore contract.
     */
    @Provides @Singleton
    CacheDialogDataStore provideCacheDialogDataStore(DBDialogStore dbDialogDataStore) {
        return dbDialogDataStore;
    }

    /**
     * Cloud-side dialog access is served by WSDialogStore and pairs with the cache binding above.
     */
    @Provides @Singleton
    CloudDialogDataStore provideCloudDialogDataStore(WSDialogStore wsDialogDataStore) {
        return wsDialogDataStore;
    }

    /**
     * Account cache operations go to DBAccountStore.
     */
    @Provides @Singleton
    CacheAccountDataStore provideCacheAccountDataStore(DBAccountStore dbAccountDataStore) {
        return dbAccountDataStore;
    }

    /**
     * The provides prefix here is only a naming difference; the binding works exactly like its
     * neighbours.
     */
    @Provides @Singleton
    CacheContentAccessDataStore providesCacheContentAccessDataStore(DBContentAccessStore dbContentAccessDataStore) {
        return dbContentAccessDataStore;
    }

    /**
     * Cloud content access resolves to WSContentAccessStore.
     */
    @Provides @Singleton
    CloudContentAccessDataStore providesCloudContentAccessDataStore(WSContentAccessStore wsContentAccessDataStore) {
        return wsContentAccessDataStore;
    }

    /**
     * Account cloud operations go to WSAccountStore, the counterpart of the account cache binding.
     */
    @Provides @Singleton
    CloudAccountDataStore provideCloudAccountDataStore(WSAccountStore wsAccountDataStore) {
        return wsAccountDataStore;
    }

    /**
     * The post office interfaces end in Store rather than DataStore, but they are bound the same
     * way, by return type.
     */
    @Provides @Singleton
    CloudPostOfficeStore provideCloudPostOfficeStore(WSPostOfficeStore wsPostOfficeDataStore) {
        return wsPostOfficeDataStore;
    }

    /**
     * Cache-side post office access resolves to DBPostOfficeStore.
     */
    @Provides @Singleton
    CachePostOfficeStore provideCachePostOfficeStore(DBPostOfficeStore dbPostOfficeDataStore) {
        return dbPostOfficeDataStore;
    }

    /**
     * Tutor session cache access resolves to DBTutorSessionStore.
     */
    @Provides @Singleton
    CacheTutorSessionDataStore provideCacheTutorSessionDataStore(DBTutorSessionStore dbTutorSessionDataStore) {
        return dbTutorSessionDataStore;
    }

    /**
     * Recommendations are bound only on the cache side in this module, through
     * DBRecommendationStore.
     */
    @Provides @Singleton
    CacheRecommendationDataStore provideCacheRecommendationDataStore(DBRecommendationStore dbRecommendationDataStore) {
        return dbRecommendationDataStore;
    }

    /**
     * Tutor session cloud access resolves to WSTutorSessionStore.
     */
    @Provides @Singleton
    CloudTutorSessionDataStore provideCloudTutorSessionDataStore(WSTutorSessionStore wsTutorSessionDataStore) {
        return wsTutorSessionDataStore;
    }

    /**
     * Experience point cache access resolves to DBExperiencePointStore.
     */
    @Provides @Singleton
    CacheExperiencePointDataStore provideCacheExperiencePointDataStore(DBExperiencePointStore dbExperiencePointDataStore) {
        return dbExperiencePointDataStore;
    }

    /**
     * The implementation class has a plural name, WSExperiencePointsStore, while the interface is
     * singular; only the types have to match.
     */
    @Provides @Singleton
    CloudExperiencePointDataStore provideCloudExperiencePointDataStore(WSExperiencePointsStore wsExperiencePointDataStore) {
        return wsExperiencePointDataStore;
    }


    /**
     * Course cache access resolves to DBCourseStore.
     */
    @Provides @Singleton
    CacheCourseDataStore provideCacheCourseDataStore(DBCourseStore dbCourseDataStore) {
        return dbCourseDataStore;
    }

    /**
     * Course cloud access resolves to WSCourseStore.
     */
    @Provides @Singleton
    CloudCourseDataStore provideCloudCourseDataStore(WSCourseStore wsCourseDataStore) {
        return wsCourseDataStore;
    }

    /**
     * PaymentStore is imported from the cloud package, although its interface carries no Cloud
     * prefix.
     */
    @Provides @Singleton
    PaymentDataStore providePaymentDataStore(PaymentStore paymentDataStore) {
        return paymentDataStore;
    }

    /**
     * UserSessionStore is imported from the cache package and is the only binding for session data
     * here.
     */
    @Provides @Singleton
    UserSessionDataStore provideUserSessionDataStore(UserSessionStore userSessionDataStore) {
        return userSessionDataStore;
    }

    /**
     * ClassDataStore is served by WSClassStore from the cloud package, and no cache counterpart is
     * bound in this module.
     */
    @Provides @Singleton
    ClassDataStore provideClassDataStore(WSClassStore wsClassDataStore) {
        return wsClassDataStore;
    }

    /**
     * The body is written on one line but behaves like every other provider here.
     */
    @Provides @Singleton
    CacheActivityDataStore provideCacheActivityDataStore(DBActivityStore dbActivityDataStore) { return dbActivityDataStore; }

    /**
     * Despite its name, this method binds CloudActivityDataStore; WSActivityStore appears only as
     * the parameter type.
     */
    @Provides @Singleton
    CloudActivityDataStore provideWSActivityStore(WSActivityStore wsActivityDataStore) {
        return wsActivityDataStore;
    }

    /**
     * Goal cache access resolves to DBGoalStore.
     */
    @Provides @Singleton
    CacheGoalDataStore providesCacheGoalDataStore(DBGoalStore dbGoalDataStore) {
        return dbGoalDataStore;
    }

    /**
     * Goal cloud access resolves to WSGoalStore.
     */
    @Provides @Singleton
    CloudGoalDataStore providesCloudGoalDataStore(WSGoalStore wsGoalDataStore) {
        return wsGoalDataStore;
    }

    /**
     * Word cloud access resolves to WSWordStore.
     */
    @Provides @Singleton
    CloudWordDataStore provideCloudWordDataStore(WSWordStore wsWordDataStore) {
        return wsWordDataStore;
    }

    /**
     * Word cache access resolves to DBWordStore; the misspelt parameter name has no effect on the
     * binding.
     */
    @Provides @Singleton
    CacheWordDataStore provideCacheWordDataStore(DBWordStore dbWorDataStore) {
        return dbWorDataStore;
    }

    /**
     * Line cloud access resolves to WSLineStore.
     */
    @Provides @Singleton
    CloudLineDataStore provideCloudLineDataStore(WSLineStore wsLineDataStore) {
        return wsLineDataStore;
    }

    /**
     * Line cache access resolves to DBLineStore.
     */
    @Provides @Singleton
    CacheLineDataStore provideCacheLineDataStore(DBLineStore dbLineDataStore) {
        return dbLineDataStore;
    }

}
