/*
 * Builds the application-wide object graph and keeps it alive. A Builder collects four modules,
 * and the private constructor runs initialize. That method wires one javax.inject Provider per
 * binding, in dependency order, and the public methods hand out the session set-up use case,
 * create nested components, or run members injection on Android screens. Most providers are
 * wrapped in DoubleCheck, so the first get() builds an object and every later get() returns that
 * same object for the life of this component. Nested non-static component classes read the outer
 * provider fields directly, so stores, repositories and executors are shared, while each nested
 * instance caches its own use cases, presenters and adapters. The nesting fixes the call order:
 * plus here yields an EcActivityComponent, and only that can create the screen components, with
 * word and line selection components one and two levels below the start screen.
 */
package com.galteren.android.core.base.injection;

import android.content.Context;
import android.content.SharedPreferences;

import com.galteren.android.core.base.EcBaseApplication;
import com.galteren.android.core.newarchitecture.data.repository.AccountDataRepository;
import com.galteren.android.core.newarchitecture.data.repository.AccountDataRepository_Factory;
import com.galteren.android.core.newarchitecture.data.repository.ChatDataRepository;
import com.galteren.android.core.newarchitecture.data.repository.ChatDataRepository_Factory;
import com.galteren.android.core.newarchitecture.data.repository.ConfigDataRepository;
import com.galteren.android.core.newarchitecture.data.repository.ConfigDataRepository_Factory;
import com.galteren.android.core.newarchitecture.data.repository.ContentDataRepository;
import com.galteren.android.core.newarchitecture.data.repository.ContentDataRepository_Factory;
import com.galteren.android.core.newarchitecture.data.repository.DialogLineDataRepository;
import com.galteren.android.core.newarchitecture.data.repository.DialogLineDataRepository_Factory;
import com.galteren.android.core.newarchitecture.data.repository.PreferenceDataRepository;
import com.galteren.android.core.newarchitecture.data.repository.PreferenceDataRepository_Factory;
import com.galteren.android.core.newarchitecture.data.repository.ProgressDataRepository;
import com.galteren.android.core.newarchitecture.data.repository.ProgressDataRepository_Factory;
import com.galteren.android.core.newarchitecture.data.repository.TutorDataRepository;
import com.galteren.android.core.newarchitecture.data.repository.TutorDataRepository_Factory;
import com.galteren.android.core.newarchitecture.data.repository.UserSessionDataRepository;
import com.galteren.android.core.newarchitecture.data.repository.UserSessionDataRepository_Factory;
import com.galteren.android.core.newarchitecture.data.repository.WordDataRepository;
import com.galteren.android.core.newarchitecture.data.repository.WordDataRepository_Factory;
import com.galteren.android.core.newarchitecture.data.source.local.appinfo.AppInfo;
import com.galteren.android.core.newarchitecture.data.source.local.appinfo.EcAppInfo;
import com.galteren.android.core.newarchitecture.data.source.local.appinfo.EcAppInfo_Factory;
import com.galteren.android.core.newarchitecture.data.source.local.sharedpreference.ConfigSharedPreferences;
import com.galteren.android.core.newarchitecture.data.source.local.sharedpreference.ConfigSharedPreferences_Factory;
import com.galteren.android.core.newarchitecture.data.source.local.sharedpreference.SharedPreference;
import com.galteren.android.core.newarchitecture.data.source.preference.AppPreferenceSource;
import com.galteren.android.core.newarchitecture.data.source.preference.EcAppPreferenceSource;
import com.galteren.android.core.newarchitecture.data.source.preference.EcAppPreferenceSource_Factory;
import com.galteren.android.core.newarchitecture.data.source.preference.EcUserPreferenceSource;
import com.galteren.android.core.newarchitecture.data.source.preference.EcUserPreferenceSource_Factory;
import com.galteren.android.core.newarchitecture.data.source.preference.UserPreferenceSource;
import com.galteren.android.core.newarchitecture.data.store.cache.DBAccountStore;
import com.galteren.android.core.newarchitecture.data.store.cache.DBAccountStore_Factory;
import com.galteren.android.core.newarchitecture.data.store.cache.DBActivityStore;
import com.galteren.android.core.newarchitecture.data.store.cache.DBActivityStore_Factory;
import com.galteren.android.core.newarchitecture.data.store.cache.DBContentAccessStore;
import com.galteren.android.core.newarchitecture.data.store.cache.DBContentAccessStore_Factory;
import com.galteren.android.core.newarchitecture.data.store.cache.DBCourseStore;
import com.galteren.android.core.newarchitecture.data.store.cache.DBCourseStore_Factory;
import com.galteren.android.core.newarchitecture.data.store.cache.DBDialogStore;
import com.galteren.android.core.newarchitecture.data.store.cache.DBDialogStore_Factory;
import com.galteren.android.core.newarchitecture.data.store.cache.DBExperiencePointStore;
import com.galteren.android.core.newarchitecture.data.store.cache.DBExperiencePointStore_Factory;
import com.galteren.android.core.newarchitecture.data.store.cache.DBGoalStore;
import com.galteren.android.core.newarchitecture.data.store.cache.DBGoalStore_Factory;
import com.galteren.android.core.newarchitecture.data.store.cache.DBLineStore;
import com.galteren.android.core.newarchitecture.data.store.cache.DBLineStore_Factory;
import com.galteren.android.core.newarchitecture.data.store.cache.DBRecommendationStore;
import com.galteren.android.core.newarchitecture.data.store.cache.DBRecommendationStore_Factory;
import com.galteren.android.core.newarchitecture.data.store.cache.DBTutorSessionStore;
import com.galteren.android.core.newarchitecture.data.store.cache.DBTutorSessionStore_Factory;
import com.galteren.android.core.newarchitecture.data.store.cache.DBWordStore;
import com.galteren.android.core.newarchitecture.data.store.cache.DBWordStore_Factory;
import com.galteren.android.core.newarchitecture.data.store.cache.UserSessionStore;
import com.galteren.android.core.newarchitecture.data.store.cache.UserSessionStore_Factory;
import com.galteren.android.core.newarchitecture.data.store.cloud.WSAccountStore;
import com.galteren.android.core.newarchitecture.data.store.cloud.WSAccountStore_Factory;
import com.galteren.android.core.newarchitecture.data.store.cloud.WSActivityStore;
import com.galteren.android.core.newarchitecture.data.store.cloud.WSActivityStore_Factory;
import com.galteren.android.core.newarchitecture.data.store.cloud.WSClassStore;
import com.galteren.android.core.newarchitecture.data.store.cloud.WSClassStore_Factory;
import com.galteren.android.core.newarchitecture.data.store.cloud.WSContentAccessStore;
import com.galteren.android.core.newarchitecture.data.store.cloud.WSContentAccessStore_Factory;
import com.galteren.android.core.newarchitecture.data.store.cloud.WSCourseStore;
import com.galteren.android.core.newarchitecture.data.store.cloud.WSCourseStore_Factory;
import com.galteren.android.core.newarchitecture.data.store.cloud.WSDialogStore;
import com.galteren.android.core.newarchitecture.data.store.cloud.WSDialogStore_Factory;
import com.galteren.android.core.newarchitecture.data.store.cloud.WSExperiencePointsStore;
import com.galteren.android.core.newarchitecture.data.store.cloud.WSExperiencePointsStore_Factory;
import com.galteren.android.core.newarchitecture.data.store.cloud.WSGoalStore;
import com.galteren.android.core.newarchitecture.data.store.cloud.WSGoalStore_Factory;
import com.galteren.android.core.newarchitecture.data.store.cloud.WSLineStore;
import com.galteren.android.core.newarchitecture.data.store.cloud.WSLineStore_Factory;
import com.galteren.android.core.newarchitecture.data.store.cloud.WSTutorSessionStore;
import com.galteren.android.core.newarchitecture.data.store.cloud.WSTutorSessionStore_Factory;
import com.galteren.android.core.newarchitecture.data.store.cloud.WSWordStore;
import com.galteren.android.core.newarchitecture.data.store.cloud.WSWordStore_Factory;
import com.galteren.android.core.newarchitecture.data.store.contract.CacheAccountDataStore;
import com.galteren.android.core.newarchitecture.data.store.contract.CacheActivityDataStore;
import com.galteren.android.core.newarchitecture.data.store.contract.CacheContentAccessDataStore;
import com.galteren.android.core.newarchitecture.data.store.contract.CacheCourseDataStore;
import com.galteren.android.core.newarchitecture.data.store.contract.CacheDialogDataStore;
import com.galteren.android.core.newarchitecture.data.store.contract.CacheExperiencePointDataStore;
import com.galteren.android.core.newarchitecture.data.store.contract.CacheGoalDataStore;
import com.galteren.android.core.newarchitecture.data.store.contract.CacheLineDataStore;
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
import com.galteren.android.core.newarchitecture.data.store.contract.CloudTutorSessionDataStore;
import com.galteren.android.core.newarchitecture.data.store.contract.CloudWordDataStore;
import com.galteren.android.core.newarchitecture.data.store.contract.UserSessionDataStore;
import com.galteren.android.core.newarchitecture.domain.executors.JobExecutor;
import com.galteren.android.core.newarchitecture.domain.executors.JobExecutor_Factory;
import com.galteren.android.core.newarchitecture.domain.executors.SchedulerProvider;
import com.galteren.android.core.newarchitecture.domain.executors.SchedulerProvider_Factory;
import com.galteren.android.core.newarchitecture.domain.executors.UIThread;
import com.galteren.android.core.newarchitecture.domain.executors.UIThread_Factory;
import com.galteren.android.core.newarchitecture.domain.executors.contracts.PostExecutionThread;
import com.galteren.android.core.newarchitecture.domain.executors.contracts.ThreadExecutor;
import com.galteren.android.core.newarchitecture.domain.executors.contracts.ThreadExecutorProvider;
import com.galteren.android.core.newarchitecture.domain.repository.AccountRepository;
import com.galteren.android.core.newarchitecture.domain.repository.ChatRepository;
import com.galteren.android.core.newarchitecture.domain.repository.ConfigRepository;
import com.galteren.android.core.newarchitecture.domain.repository.ContentRepository;
import com.galteren.android.core.newarchitecture.domain.repository.DialogLineRepository;
import com.galteren.android.core.newarchitecture.domain.repository.PreferenceRepository;
import com.galteren.android.core.newarchitecture.domain.repository.ProgressRepository;
import com.galteren.android.core.newarchitecture.domain.repository.TutorRepository;
import com.galteren.android.core.newarchitecture.domain.repository.UserSessionRepository;
import com.galteren.android.core.newarchitecture.domain.repository.WordsRepository;
import com.galteren.android.core.newarchitecture.domain.usecase.contract.DateTimeFormatterUseCase;
import com.galteren.android.core.newarchitecture.domain.usecase.contract.DialogActivityUseCase;
import com.galteren.android.core.newarchitecture.domain.usecase.contract.DialogLineUseCase;
import com.galteren.android.core.newarchitecture.domain.usecase.contract.FeatureKnobUseCase;
import com.galteren.android.core.newarchitecture.domain.usecase.contract.LineWordsUseCase;
import com.galteren.android.core.newarchitecture.domain.usecase.contract.SetupUserSessionUseCase;
import com.galteren.android.core.newarchitecture.domain.usecase.contract.UserLevelUseCase;
import com.galteren.android.core.newarchitecture.domain.usecase.contract.WordLineSelectionNotifier;
import com.galteren.android.core.newarchitecture.domain.usecase.implementations.DateTimeFormatter;
import com.galteren.android.core.newarchitecture.domain.usecase.implementations.DateTimeFormatter_Factory;
import com.galteren.android.core.newarchitecture.domain.usecase.implementations.DialogActivityUseCaseImpl;
import com.galteren.android.core.newarchitecture.domain.usecase.implementations.DialogActivityUseCaseImpl_Factory;
import com.galteren.android.core.newarchitecture.domain.usecase.implementations.DialogLineUseCaseImpl;
import com.galteren.android.core.newarchitecture.domain.usecase.implementations.DialogLineUseCaseImpl_Factory;
import com.galteren.android.core.newarchitecture.domain.usecase.implementations.FeatureKnobValueRetriever;
import com.galteren.android.core.newarchitecture.domain.usecase.implementations.FeatureKnobValueRetriever_Factory;
import com.galteren.android.core.newarchitecture.domain.usecase.implementations.LineWordsUseCaseImpl;
import com.galteren.android.core.newarchitecture.domain.usecase.implementations.LineWordsUseCaseImpl_Factory;
import com.galteren.android.core.newarchitecture.domain.usecase.implementations.SetupUserSession;
import com.galteren.android.core.newarchitecture.domain.usecase.implementations.SetupUserSession_Factory;
import com.galteren.android.core.newarchitecture.domain.usecase.implementations.UserLevel;
import com.galteren.android.core.newarchitecture.domain.usecase.implementations.UserLevel_Factory;
import com.galteren.android.core.newarchitecture.domain.usecase.implementations.WordLineSelectionNotifierImpl;
import com.galteren.android.core.newarchitecture.domain.usecase.implementations.WordLineSelectionNotifierImpl_Factory;
import com.galteren.android.core.newarchitecture.injection.components.EcActivityComponent;
import com.galteren.android.core.newarchitecture.injection.components.EndScreenComponent;
import com.galteren.android.core.newarchitecture.injection.components.FixedEndScreenComponent;
import com.galteren.android.core.newarchitecture.injection.components.MyWordDetailsComponent;
import com.galteren.android.core.newarchitecture.injection.components.NextDialogActivityComponent;
import com.galteren.android.core.newarchitecture.injection.components.PointsExplanationComponent;
import com.galteren.android.core.newarchitecture.injection.components.StartScreenComponent;
import com.galteren.android.core.newarchitecture.injection.components.VideoPlayerContentProviderComponent;
import com.galteren.android.core.newarchitecture.injection.components.WordLineSelectionComponent;
import com.galteren.android.core.newarchitecture.injection.components.WordLineSelectionItemComponent;
import com.galteren.android.core.newarchitecture.injection.modules.EcActivityModule;
import com.galteren.android.core.newarchitecture.injection.modules.EndScreenModule;
import com.galteren.android.core.newarchitecture.injection.modules.EndScreenModule_ProvideFeatureKnobUseCaseFactory;
import com.galteren.android.core.newarchitecture.injection.modules.EndScreenModule_ProvideLineUseCaseFactory;
import com.galteren.android.core.newarchitecture.injection.modules.EndScreenModule_ProvideLineWordsUseCaseFactory;
import com.galteren.android.core.newarchitecture.injection.modules.EndScreenModule_ProvideUserLevelUseCaseFactory;
import com.galteren.android.core.newarchitecture.injection.modules.EndScreenModule_ProvidesEndScreenPresenterFactory;
import com.galteren.android.core.newarchitecture.injection.modules.FixedEndScreenModule;
import com.galteren.android.core.newarchitecture.injection.modules.FixedEndScreenModule_ProvideDialogActivityUseCaseFactory;
import com.galteren.android.core.newarchitecture.injection.modules.FixedEndScreenModule_ProvideFeatureKnobUseCaseFactory;
import com.galteren.android.core.newarchitecture.injection.modules.FixedEndScreenModule_ProvideFixedItemEndScreenPresenterFactory;
import com.galteren.android.core.newarchitecture.injection.modules.FixedEndScreenModule_ProvideLineWordsUseCaseFactory;
import com.galteren.android.core.newarchitecture.injection.modules.MyWordDetailsModule;
import com.galteren.android.core.newarchitecture.injection.modules.MyWordDetailsModule_ProvidesMyWordsPresenterFactory;
import com.galteren.android.core.newarchitecture.injection.modules.MyWordDetailsModule_ProvidesWordCardDetailsPlayerFactory;
import com.galteren.android.core.newarchitecture.injection.modules.NextDialogActivityModule;
import com.galteren.android.core.newarchitecture.injection.modules.NextDialogActivityModule_ProvideDialogActivityUseCaseFactory;
import com.galteren.android.core.newarchitecture.injection.modules.NextDialogActivityModule_ProvideNextDialogAcitivityPresenterFactory;
import com.galteren.android.core.newarchitecture.injection.modules.PointsExplanationModule;
import com.galteren.android.core.newarchitecture.injection.modules.PointsExplanationModule_ProvideDateTimeFormatterUseCaseFactory;
import com.galteren.android.core.newarchitecture.injection.modules.PointsExplanationModule_ProvideFeatureKnobUseCaseFactory;
import com.galteren.android.core.newarchitecture.injection.modules.PointsExplanationModule_ProvidesPresenterFactory;
import com.galteren.android.core.newarchitecture.injection.modules.StartScreenModule;
import com.galteren.android.core.newarchitecture.injection.modules.StartScreenModule_ProvideDialogLineUseCaseFactory;
import com.galteren.android.core.newarchitecture.injection.modules.StartScreenModule_ProvideFeatureKnobUseCaseFactory;
import com.galteren.android.core.newarchitecture.injection.modules.StartScreenModule_ProvideWordLineSelectionUseCaseFactory;
import com.galteren.android.core.newarchitecture.injection.modules.StartScreenModule_ProvidesStartScreenFactory;
import com.galteren.android.core.newarchitecture.injection.modules.VideoPlayerContentModule;
import com.galteren.android.core.newarchitecture.injection.modules.VideoPlayerContentModule_ProvideFeatureKnobUseCaseFactory;
import com.galteren.android.core.newarchitecture.injection.modules.VideoPlayerContentModule_ProvideLineUseCaseFactory;
import com.galteren.android.core.newarchitecture.injection.modules.VideoPlayerContentModule_ProvideLineWordsUseCaseFactory;
import com.galteren.android.core.newarchitecture.injection.modules.WordLineSelectionItemModule;
import com.galteren.android.core.newarchitecture.injection.modules.WordLineSelectionItemModule_ProvideWordLineSelectionPresenterFactory;
import com.galteren.android.core.newarchitecture.injection.modules.WordLineSelectionModule;
import com.galteren.android.core.newarchitecture.injection.modules.WordLineSelectionModule_ProvideUserLevelUseCaseFactory;
import com.galteren.android.core.newarchitecture.injection.modules.WordLineSelectionModule_ProvideWordLineSelectionNotifierFactory;
import com.galteren.android.core.newarchitecture.injection.modules.WordLineSelectionModule_ProvideWordLineSelectionPresenterFactory;
import com.galteren.android.core.newarchitecture.interactors.usecase.contract.WordCardDetailsPlayerUseCase;
import com.galteren.android.core.newarchitecture.interactors.usecase.implementations.WordCardDetailsPlayer_Factory;
import com.galteren.android.core.newarchitecture.presentation.base.BaseActivity;
import com.galteren.android.core.newarchitecture.presentation.wls.endscreen.dynamic.EndScreenActivity;
import com.galteren.android.core.newarchitecture.presentation.wls.endscreen.dynamic.EndScreenActivity_MembersInjector;
import com.galteren.android.core.newarchitecture.presentation.wls.endscreen.dynamic.EndScreenAdapter;
import com.galteren.android.core.newarchitecture.presentation.wls.endscreen.dynamic.EndScreenAdapter_Factory;
import com.galteren.android.core.newarchitecture.presentation.wls.endscreen.dynamic.EndScreenContract;
import com.galteren.android.core.newarchitecture.presentation.wls.endscreen.dynamic.EndScreenPresenter;
import com.galteren.android.core.newarchitecture.presentation.wls.endscreen.dynamic.EndScreenPresenter_Factory;
import com.galteren.android.core.newarchitecture.presentation.wls.endscreen.dynamic.nextactivitycta.NextDialogActivityContract;
import com.galteren.android.core.newarchitecture.presentation.wls.endscreen.dynamic.nextactivitycta.NextDialogActivityFragment;
import com.galteren.android.core.newarchitecture.presentation.wls.endscreen.dynamic.nextactivitycta.NextDialogActivityFragment_MembersInjector;
import com.galteren.android.core.newarchitecture.presentation.wls.endscreen.dynamic.nextactivitycta.NextDialogActivityPresenter;
import com.galteren.android.core.newarchitecture.presentation.wls.endscreen.dynamic.nextactivitycta.NextDialogActivityPresenter_Factory;
import com.galteren.android.core.newarchitecture.presentation.wls.endscreen.dynamic.nextactivitycta.RecommendationVideoAdapter;
import com.galteren.android.core.newarchitecture.presentation.wls.endscreen.dynamic.nextactivitycta.RecommendationVideoAdapter_Factory;
import com.galteren.android.core.newarchitecture.presentation.wls.endscreen.fixed.FixedItemEndScreenActivity;
import com.galteren.android.core.newarchitecture.presentation.wls.endscreen.fixed.FixedItemEndScreenActivity_MembersInjector;
import com.galteren.android.core.newarchitecture.presentation.wls.endscreen.fixed.FixedItemEndScreenContract;
import com.galteren.android.core.newarchitecture.presentation.wls.endscreen.fixed.FixedItemEndScreenPresenter;
import com.galteren.android.core.newarchitecture.presentation.wls.endscreen.fixed.FixedItemEndScreenPresenter_Factory;
import com.galteren.android.core.newarchitecture.presentation.wls.startscreen.StartScreenActivity;
import com.galteren.android.core.newarchitecture.presentation.wls.startscreen.WordLineSelectionFragment;
import com.galteren.android.core.newarchitecture.presentation.wls.startscreen.WordLineSelectionFragment_MembersInjector;
import com.galteren.android.core.newarchitecture.presentation.wls.startscreen.WordLineSelectionItemFragment;
import com.galteren.android.core.newarchitecture.presentation.wls.startscreen.WordLineSelectionItemFragment_MembersInjector;
import com.galteren.android.core.newarchitecture.presentation.wls.startscreen.WordLineSelectionItemPresenter;
import com.galteren.android.core.newarchitecture.presentation.wls.startscreen.WordLineSelectionItemPresenter_Factory;
import com.galteren.android.core.newarchitecture.presentation.wls.startscreen.WordLineSelectionPresenter;
import com.galteren.android.core.newarchitecture.presentation.wls.startscreen.WordLineSelectionPresenter_Factory;
import com.galteren.android.core.newarchitecture.presentation.wls.startscreen.adapters.LineSelectionAdapter;
import com.galteren.android.core.newarchitecture.presentation.wls.startscreen.adapters.LineSelectionAdapter_Factory;
import com.galteren.android.core.newarchitecture.presentation.wls.startscreen.adapters.WordSelectionAdapter;
import com.galteren.android.core.newarchitecture.presentation.wls.startscreen.adapters.WordSelectionAdapter_Factory;
import com.galteren.android.core.newarchitecture.presentation.wls.startscreen.contracts.StartScreenSelectionContract;
import com.galteren.android.core.newarchitecture.presentation.wls.startscreen.contracts.WordLineSelectionContract;
import com.galteren.android.core.newarchitecture.presentation.wls.startscreen.contracts.WordLineSelectionItemContract;
import com.galteren.android.core.newarchitecture.presentation.words.MyWordDetailsContract;
import com.galteren.android.core.newarchitecture.presentation.words.MyWordDetailsFragment;
import com.galteren.android.core.newarchitecture.presentation.words.MyWordDetailsFragment_MembersInjector;
import com.galteren.android.core.newarchitecture.presentation.words.MyWordDetailsPresenter;
import com.galteren.android.core.newarchitecture.presentation.words.MyWordDetailsPresenter_Factory;
import com.galteren.android.core.newarchitecture.presentation.xp.PointsExplanationContract;
import com.galteren.android.core.newarchitecture.presentation.xp.PointsExplanationFragment;
import com.galteren.android.core.newarchitecture.presentation.xp.PointsExplanationFragment_MembersInjector;
import com.galteren.android.core.newarchitecture.presentation.xp.PointsExplanationPresenter;
import com.galteren.android.core.newarchitecture.presentation.xp.PointsExplanationPresenter_Factory;
import com.galteren.android.core.newarchitecture.tools.CrashlyticsReporter;
import com.galteren.android.core.newarchitecture.tools.CrashlyticsReporter_Factory;
import com.galteren.android.core.newarchitecture.tools.GaEventSender;
import com.galteren.android.core.newarchitecture.tools.GaEventSender_Factory;
import com.galteren.android.core.newarchitecture.tools.NewRelic;
import com.galteren.android.core.newarchitecture.tools.NewRelic_Factory;
import com.galteren.android.core.newarchitecture.tools.contracts.AnalyticsEventSender;
import com.galteren.android.core.newarchitecture.tools.contracts.CrashReport;
import com.galteren.android.core.newarchitecture.tools.contracts.Tracking;
import com.galteren.android.core.newdesign.activity.EcDialogDetailActivity;
import com.galteren.android.core.newdesign.activity.EcDialogDetailActivity_MembersInjector;
import com.galteren.android.core.newdesign.activity.EcVideoPlayerActivityTablet;
import com.galteren.android.core.newdesign.activity.EcVideoPlayerActivityTablet_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * The constructor is private, so the only way in is builder() followed by Builder.build(). Every
 * provider field below is assigned exactly once, inside initialize, and nothing reassigns it
 * afterwards. Once construction returns, the wiring is fixed; only the objects behind the
 * providers are created later, on demand.
 */
public final class DaggerBaseApplicationComponent implements BaseApplicationComponent {
  /**
   * Cached application Context from ApplicationModule. Almost every database and web store reads
   * it, as do the chat, session and word repositories, the adapters and DateTimeFormatter. That is
   * why initialize assigns it before anything else.
   */
  private Provider<Context> provideApplicationContextProvider;

  /**
   * Chat service supplied by ApplicationModule and cached here; within this component only the
   * ChatDataRepository factory consumes it.
   */
  private Provider<ChatDataRepository.ChatService> provideChatServiceProvider;

  /**
   * The next four fields show the chain that repeats for most data types. First comes a concrete
   * store, then a module method whose result becomes the store interface binding. Next is a
   * concrete repository built from those interfaces, and last a RepositoryModule method whose
   * result becomes the domain repository binding. Consumers are always handed the interface-typed
   * providers, never the concrete ones.
   */
  private Provider<UserSessionStore> userSessionStoreProvider;

  private Provider<UserSessionDataStore> provideUserSessionDataStoreProvider;

  private Provider<UserSessionDataRepository> userSessionDataRepositoryProvider;

  private Provider<UserSessionRepository> provideUserSessionRepositoryProvider;

  /**
   * JobExecutor has no constructor inputs in this graph. ApplicationModule exposes it as
   * ThreadExecutor, SchedulerProvider takes that binding, and ApplicationModule exposes
   * SchedulerProvider in turn as ThreadExecutorProvider.
   */
  private Provider<JobExecutor> jobExecutorProvider;

  private Provider<ThreadExecutor> provideThreadExecutorProvider;

  private Provider<SchedulerProvider> schedulerProvider;

  /**
   * Despite the near-identical name, this holds the ThreadExecutorProvider binding, while
   * provideThreadExecutorProvider holds the ThreadExecutor binding. Because the factories take
   * typed providers, passing one where the other is expected would not compile. This is the
   * executor handed to repositories, use cases, presenters and adapters throughout the file.
   */
  private Provider<ThreadExecutorProvider> provideThreadExecutorProvider2;

  /**
   * Unscoped factory provider: each get() builds a fresh ChatDataRepository. In this component its
   * only reader is the DoubleCheck behind providesChatRepositoryProvider, so one ChatRepository
   * results.
   */
  private Provider<ChatDataRepository> chatDataRepositoryProvider;

  private Provider<ChatRepository> providesChatRepositoryProvider;

  private Provider<WSAccountStore> wSAccountStoreProvider;

  private Provider<CloudAccountDataStore> provideCloudAccountDataStoreProvider;

  private Provider<DBAccountStore> dBAccountStoreProvider;

  private Provider<CacheAccountDataStore> provideCacheAccountDataStoreProvider;

  private Provider<AccountDataRepository> accountDataRepositoryProvider;

  /**
   * Holds the AccountRepository binding despite the session-like name. The feature knob
   * retrievers, UserLevel, SetupUserSession and the end-screen presenters all read it, so they
   * share one account repository.
   */
  private Provider<AccountRepository> provideSessionRepositoryProvider;

  private Provider<DBDialogStore> dBDialogStoreProvider;

  private Provider<CacheDialogDataStore> provideCacheDialogDataStoreProvider;

  private Provider<WSDialogStore> wSDialogStoreProvider;

  private Provider<CloudDialogDataStore> provideCloudDialogDataStoreProvider;

  private Provider<DBCourseStore> dBCourseStoreProvider;

  private Provider<CacheCourseDataStore> provideCacheCourseDataStoreProvider;

  private Provider<WSCourseStore> wSCourseStoreProvider;

  private Provider<CloudCourseDataStore> provideCloudCourseDataStoreProvider;

  private Provider<DBGoalStore> dBGoalStoreProvider;

  private Provider<CacheGoalDataStore> providesCacheGoalDataStoreProvider;

  private Provider<WSGoalStore> wSGoalStoreProvider;

  private Provider<CloudGoalDataStore> providesCloudGoalDataStoreProvider;

  /**
   * Content repository built from six store providers: cache and cloud stores for dialogs, courses
   * and goals.
   */
  private Provider<ContentDataRepository> contentDataRepositoryProvider;

  private Provider<ContentRepository> provideContentRepositoryProvider;

  private Provider<WSExperiencePointsStore> wSExperiencePointsStoreProvider;

  private Provider<CloudExperiencePointDataStore> provideCloudExperiencePointDataStoreProvider;

  private Provider<DBExperiencePointStore> dBExperiencePointStoreProvider;

  private Provider<CacheExperiencePointDataStore> provideCacheExperiencePointDataStoreProvider;

  private Provider<DBRecommendationStore> dBRecommendationStoreProvider;

  private Provider<CacheRecommendationDataStore> provideCacheRecommendationDataStoreProvider;

  private Provider<WSClassStore> wSClassStoreProvider;

  private Provider<ClassDataStore> provideClassDataStoreProvider;

  private Provider<DBActivityStore> dBActivityStoreProvider;

  private Provider<CacheActivityDataStore> provideCacheActivityDataStoreProvider;

  private Provider<WSActivityStore> wSActivityStoreProvider;

  /**
   * Holds the CloudActivityDataStore interface binding even though its name mentions the web store
   * class; the concrete WSActivityStore sits in wSActivityStoreProvider.
   */
  private Provider<CloudActivityDataStore> provideWSActivityStoreProvider;

  private Provider<DBContentAccessStore> dBContentAccessStoreProvider;

  private Provider<CacheContentAccessDataStore> providesCacheContentAccessDataStoreProvider;

  private Provider<WSContentAccessStore> wSContentAccessStoreProvider;

  private Provider<CloudContentAccessDataStore> providesCloudContentAccessDataStoreProvider;

  /**
   * Progress repository with the widest input of any binding here. It takes twelve store
   * providers, covering experience points, dialogs, recommendations, courses, classes, activities
   * and content access. Several of these are the same cached providers that ContentDataRepository
   * receives, so both repositories share those store instances.
   */
  private Provider<ProgressDataRepository> progressDataRepositoryProvider;

  private Provider<ProgressRepository> provideProgressRepositoryProvider;

  private Provider<WSLineStore> wSLineStoreProvider;

  private Provider<CloudLineDataStore> provideCloudLineDataStoreProvider;

  private Provider<DBLineStore> dBLineStoreProvider;

  private Provider<CacheLineDataStore> provideCacheLineDataStoreProvider;

  private Provider<DialogLineDataRepository> dialogLineDataRepositoryProvider;

  private Provider<DialogLineRepository> provideDialogLineRepositoryProvider;

  private Provider<WSWordStore> wSWordStoreProvider;

  private Provider<CloudWordDataStore> provideCloudWordDataStoreProvider;

  private Provider<DBWordStore> dBWordStoreProvider;

  private Provider<CacheWordDataStore> provideCacheWordDataStoreProvider;

  /**
   * Unscoped, and read only through the DoubleCheck behind providesWordsRepositoryProvider, so one
   * WordsRepository exists per component.
   */
  private Provider<WordDataRepository> wordDataRepositoryProvider;

  private Provider<WordsRepository> providesWordsRepositoryProvider;

  private Provider<UIThread> uIThreadProvider;

  /**
   * UIThread exposed as PostExecutionThread. It is passed next to the ThreadExecutorProvider to
   * every use case, presenter and adapter that takes an executor, so each of them receives both.
   */
  private Provider<PostExecutionThread> providePostExecutionThreadProvider;

  /**
   * Cached SetupUserSession returned by setupUserSession(). Its inputs come from several chains
   * above, which is why initialize assigns it last.
   */
  private Provider<SetupUserSession> setupUserSessionProvider;

  /**
   * The next three fields wrap the configuration SharedPreferences from StorageModule in
   * ConfigSharedPreferences, then expose that through StorageModule as the SharedPreference read
   * by ConfigDataRepository.
   */
  private Provider<SharedPreferences> provideAndroidConfigSharedPreferenceProvider;

  private Provider<ConfigSharedPreferences> configSharedPreferencesProvider;

  private Provider<SharedPreference> provideConfigSharedPreferenceProvider;

  private Provider<EcAppInfo> ecAppInfoProvider;

  /**
   * AppInfo binding built by ApplicationModule from the cached EcAppInfo. ConfigDataRepository
   * reads it, and so does the NewRelic class.
   */
  private Provider<AppInfo> proAppInfoProvider;

  private Provider<ConfigDataRepository> configDataRepositoryProvider;

  private Provider<ConfigRepository> provideConfigRepositoryProvider;

  private Provider<GaEventSender> gaEventSenderProvider;

  /**
   * AnalyticsEventSender binding. The word and line selection presenters and adapters read it, and
   * it is built from GaEventSender, which in turn needs the config repository.
   */
  private Provider<AnalyticsEventSender> provideAnalyticsEventSenderProvider;

  private Provider<NewRelic> newRelicProvider;

  /**
   * Tracking binding built from the NewRelic class. The selection fragment injector and the
   * selection item presenter read it.
   */
  private Provider<Tracking> provideNewRelicToolProvider;

  private Provider<EcAppPreferenceSource> ecAppPreferenceSourceProvider;

  private Provider<AppPreferenceSource> provideAppPreferenceSourceProvider;

  private Provider<EcUserPreferenceSource> ecUserPreferenceSourceProvider;

  private Provider<UserPreferenceSource> provideUserPreferenceSourceProvider;

  private Provider<PreferenceDataRepository> preferenceDataRepositoryProvider;

  private Provider<PreferenceRepository> providePreferenceRepositoryProvider;

  private Provider<CrashlyticsReporter> crashlyticsReporterProvider;

  /**
   * CrashReport binding built from CrashlyticsReporter; in this file only MyWordDetailsPresenter
   * receives it.
   */
  private Provider<CrashReport> provideCrashlyticsToolProvider;

  private Provider<WSTutorSessionStore> wSTutorSessionStoreProvider;

  private Provider<CloudTutorSessionDataStore> provideCloudTutorSessionDataStoreProvider;

  private Provider<DBTutorSessionStore> dBTutorSessionStoreProvider;

  private Provider<CacheTutorSessionDataStore> provideCacheTutorSessionDataStoreProvider;

  private Provider<TutorDataRepository> tutorDataRepositoryProvider;

  /**
   * Tutor repository binding. FixedItemEndScreenPresenter and NextDialogActivityPresenter read it.
   */
  private Provider<TutorRepository> provideTutorRepositoryProvider;

  /**
   * Private, so a component exists only through Builder.build(). That method passes a builder
   * whose application and storage modules are set, and whose data store and repository modules are
   * filled with defaults.
   */
  private DaggerBaseApplicationComponent(Builder builder) {
    // Checked only when the JVM runs with assertions enabled. The one caller never passes null in
    // any case.
    assert builder != null;
    // Every provider field is null until this call returns. The constructor therefore does nothing
    // else, and no component method may be used from inside it.
    initialize(builder);
  }

  /**
   * Each call returns a new, empty Builder; modules set on one Builder never leak into another.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Assignments follow dependency order, and each factory's create receives the provider fields as
   * they stand at that moment. Moving an assignment below a line that reads its field would hand
   * that factory null. DoubleCheck.provider makes the first get() build the object under a lock
   * and every later get() return it; bare factory providers build a new object per get(). No
   * object is created here at all: construction happens lazily on the first get() of each chain.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // build() has already rejected a missing ApplicationModule, so builder.applicationModule is
    // non-null here. The context is whatever that module returns, obtained once and cached.
    this.provideApplicationContextProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvideApplicationContextFactory.create(
                builder.applicationModule));

    this.provideChatServiceProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvideChatServiceFactory.create(builder.applicationModule));

    // The session store depends only on the context, so it can be wired directly after it.
    this.userSessionStoreProvider =
        DoubleCheck.provider(UserSessionStore_Factory.create(provideApplicationContextProvider));

    this.provideUserSessionDataStoreProvider =
        DoubleCheck.provider(
            DataStoreModule_ProvideUserSessionDataStoreFactory.create(
                builder.dataStoreModule, userSessionStoreProvider));

    // The session repository takes the context and the session data store interface. It must be
    // wired before the chat, account, word and DateTimeFormatter chains, because those read its
    // RepositoryModule binding.
    this.userSessionDataRepositoryProvider =
        DoubleCheck.provider(
            UserSessionDataRepository_Factory.create(
                provideApplicationContextProvider, provideUserSessionDataStoreProvider));

    this.provideUserSessionRepositoryProvider =
        DoubleCheck.provider(
            RepositoryModule_ProvideUserSessionRepositoryFactory.create(
                builder.repositoryModule, userSessionDataRepositoryProvider));

    // The factory takes no providers, so nothing needs to precede it. The DoubleCheck makes one
    // job executor the root of every executor binding below.
    this.jobExecutorProvider = DoubleCheck.provider(JobExecutor_Factory.create());

    this.provideThreadExecutorProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvideThreadExecutorFactory.create(
                builder.applicationModule, jobExecutorProvider));

    // SchedulerProvider is fed the ThreadExecutor binding rather than JobExecutor itself, so it
    // receives whatever ApplicationModule returns for ThreadExecutor.
    this.schedulerProvider =
        DoubleCheck.provider(SchedulerProvider_Factory.create(provideThreadExecutorProvider));

    this.provideThreadExecutorProvider2 =
        DoubleCheck.provider(
            ApplicationModule_ProvideThreadExecutorProviderFactory.create(
                builder.applicationModule, schedulerProvider));

    // Left unwrapped, so each get() builds a new ChatDataRepository from the shared context, chat
    // service, session repository and executor provider. Those four fields are assigned above,
    // which this statement needs; the next statement caches the result behind ChatRepository.
    this.chatDataRepositoryProvider =
        ChatDataRepository_Factory.create(
            provideApplicationContextProvider,
            provideChatServiceProvider,
            provideUserSessionRepositoryProvider,
            provideThreadExecutorProvider2);

    this.providesChatRepositoryProvider =
        DoubleCheck.provider(
            RepositoryModule_ProvidesChatRepositoryFactory.create(
                builder.repositoryModule, chatDataRepositoryProvider));

    // The first argument is a members injector that does nothing. The web account store therefore
    // receives only its constructor argument, the context.
    this.wSAccountStoreProvider =
        DoubleCheck.provider(
            WSAccountStore_Factory.create(
                MembersInjectors.<WSAccountStore>noOp(), provideApplicationContextProvider));

    this.provideCloudAccountDataStoreProvider =
        DoubleCheck.provider(
            DataStoreModule_ProvideCloudAccountDataStoreFactory.create(
                builder.dataStoreModule, wSAccountStoreProvider));

    this.dBAccountStoreProvider =
        DoubleCheck.provider(DBAccountStore_Factory.create(provideApplicationContextProvider));

    this.provideCacheAccountDataStoreProvider =
        DoubleCheck.provider(
            DataStoreModule_ProvideCacheAccountDataStoreFactory.create(
                builder.dataStoreModule, dBAccountStoreProvider));

    // The account repository depends on ChatRepository, so the whole chat chain must be wired
    // before this line. It also takes the cloud and cache account stores, the executor provider
    // and the session repository.
    this.accountDataRepositoryProvider =
        DoubleCheck.provider(
            AccountDataRepository_Factory.create(
                providesChatRepositoryProvider,
                provideCloudAccountDataStoreProvider,
                provideCacheAccountDataStoreProvider,
                provideThreadExecutorProvider2,
                provideUserSessionRepositoryProvider));

    this.provideSessionRepositoryProvider =
        DoubleCheck.provider(
            RepositoryModule_ProvideSessionRepositoryFactory.create(
                builder.repositoryModule, accountDataRepositoryProvider));

    // Dialog stores, database then web, each depending only on the context. ContentDataRepository
    // and ProgressDataRepository both read the cached interface providers, so they share one
    // dialog store of each kind.
    this.dBDialogStoreProvider =
        DoubleCheck.provider(DBDialogStore_Factory.create(provideApplicationContextProvider));

    this.provideCacheDialogDataStoreProvider =
        DoubleCheck.provider(
            DataStoreModule_ProvideCacheDialogDataStoreFactory.create(
                builder.dataStoreModule, dBDialogStoreProvider));

    this.wSDialogStoreProvider =
        DoubleCheck.provider(WSDialogStore_Factory.create(provideApplicationContextProvider));

    this.provideCloudDialogDataStoreProvider =
        DoubleCheck.provider(
            DataStoreModule_ProvideCloudDialogDataStoreFactory.create(
                builder.dataStoreModule, wSDialogStoreProvider));

    this.dBCourseStoreProvider =
        DoubleCheck.provider(DBCourseStore_Factory.create(provideApplicationContextProvider));

    this.provideCacheCourseDataStoreProvider =
        DoubleCheck.provider(
            DataStoreModule_ProvideCacheCourseDataStoreFactory.create(
                builder.dataStoreModule, dBCourseStoreProvider));

    // Unwrapped web course store factory. Its only reader is the DoubleCheck on the next
    // statement, so the content and progress repositories share one CloudCourseDataStore.
    this.wSCourseStoreProvider = WSCourseStore_Factory.create(provideApplicationContextProvider);

    this.provideCloudCourseDataStoreProvider =
        DoubleCheck.provider(
            DataStoreModule_ProvideCloudCourseDataStoreFactory.create(
                builder.dataStoreModule, wSCourseStoreProvider));

    // Goal stores feed only ContentDataRepository; unlike dialogs and courses,
    // ProgressDataRepository does not take them.
    this.dBGoalStoreProvider =
        DoubleCheck.provider(DBGoalStore_Factory.create(provideApplicationContextProvider));

    this.providesCacheGoalDataStoreProvider =
        DoubleCheck.provider(
            DataStoreModule_ProvidesCacheGoalDataStoreFactory.create(
                builder.dataStoreModule, dBGoalStoreProvider));

    this.wSGoalStoreProvider =
        DoubleCheck.provider(WSGoalStore_Factory.create(provideApplicationContextProvider));

    this.providesCloudGoalDataStoreProvider =
        DoubleCheck.provider(
            DataStoreModule_ProvidesCloudGoalDataStoreFactory.create(
                builder.dataStoreModule, wSGoalStoreProvider));

    // Reads six providers assigned above, covering the dialog, course and goal chains, so all
    // three must come first.
    this.contentDataRepositoryProvider =
        DoubleCheck.provider(
            ContentDataRepository_Factory.create(
                provideCacheDialogDataStoreProvider,
                provideCloudDialogDataStoreProvider,
                provideCacheCourseDataStoreProvider,
                provideCloudCourseDataStoreProvider,
                providesCacheGoalDataStoreProvider,
                providesCloudGoalDataStoreProvider));

    this.provideContentRepositoryProvider =
        DoubleCheck.provider(
            RepositoryModule_ProvideContentRepositoryFactory.create(
                builder.repositoryModule, contentDataRepositoryProvider));

    // Experience point stores, web then database, read only by ProgressDataRepository.
    this.wSExperiencePointsStoreProvider =
        DoubleCheck.provider(
            WSExperiencePointsStore_Factory.create(provideApplicationContextProvider));

    this.provideCloudExperiencePointDataStoreProvider =
        DoubleCheck.provider(
            DataStoreModule_ProvideCloudExperiencePointDataStoreFactory.create(
                builder.dataStoreModule, wSExperiencePointsStoreProvider));

    this.dBExperiencePointStoreProvider =
        DoubleCheck.provider(
            DBExperiencePointStore_Factory.create(provideApplicationContextProvider));

    this.provideCacheExperiencePointDataStoreProvider =
        DoubleCheck.provider(
            DataStoreModule_ProvideCacheExperiencePointDataStoreFactory.create(
                builder.dataStoreModule, dBExperiencePointStoreProvider));

    // Recommendations have a database store only, with no web counterpart here, and feed
    // ProgressDataRepository alone.
    this.dBRecommendationStoreProvider =
        DoubleCheck.provider(DBRecommendationStore_Factory.create(provideApplicationContextProvider));

    this.provideCacheRecommendationDataStoreProvider =
        DoubleCheck.provider(
            DataStoreModule_ProvideCacheRecommendationDataStoreFactory.create(
                builder.dataStoreModule, dBRecommendationStoreProvider));

    // Class data has a web store only, exposed as ClassDataStore and read only by
    // ProgressDataRepository.
    this.wSClassStoreProvider = DoubleCheck.provider(WSClassStore_Factory.create(provideApplicationContextProvider));

    this.provideClassDataStoreProvider =
        DoubleCheck.provider(
            DataStoreModule_ProvideClassDataStoreFactory.create(
                builder.dataStoreModule, wSClassStoreProvider));

    this.dBActivityStoreProvider =
        DoubleCheck.provider(DBActivityStore_Factory.create(provideApplicationContextProvider));

    this.provideCacheActivityDataStoreProvider =
        DoubleCheck.provider(
            DataStoreModule_ProvideCacheActivityDataStoreFactory.create(
                builder.dataStoreModule, dBActivityStoreProvider));

    this.wSActivityStoreProvider =
        DoubleCheck.provider(WSActivityStore_Factory.create(provideApplicationContextProvider));

    this.provideWSActivityStoreProvider =
        DoubleCheck.provider(
            DataStoreModule_ProvideWSActivityStoreFactory.create(
                builder.dataStoreModule, wSActivityStoreProvider));

    // Unwrapped database content access store; the DoubleCheck around the module binding on the
    // next statement keeps one CacheContentAccessDataStore per component.
    this.dBContentAccessStoreProvider =
        DBContentAccessStore_Factory.create(provideApplicationContextProvider);

    this.providesCacheContentAccessDataStoreProvider =
        DoubleCheck.provider(
            DataStoreModule_ProvidesCacheContentAccessDataStoreFactory.create(
                builder.dataStoreModule, dBContentAccessStoreProvider));

    // Unwrapped web content access store, cached in the same way through its
    // CloudContentAccessDataStore binding.
    this.wSContentAccessStoreProvider =
        WSContentAccessStore_Factory.create(provideApplicationContextProvider);

    this.providesCloudContentAccessDataStoreProvider =
        DoubleCheck.provider(
            DataStoreModule_ProvidesCloudContentAccessDataStoreFactory.create(
                builder.dataStoreModule, wSContentAccessStoreProvider));

    // Wired after every store chain it reads, that is points, dialogs, recommendations, courses,
    // classes, activities and content access. Its binding then feeds most use cases and presenters
    // in the nested components.
    this.progressDataRepositoryProvider =
        DoubleCheck.provider(
            ProgressDataRepository_Factory.create(
                provideCloudExperiencePointDataStoreProvider,
                provideCacheExperiencePointDataStoreProvider,
                provideCloudDialogDataStoreProvider,
                provideCacheDialogDataStoreProvider,
                provideCacheRecommendationDataStoreProvider,
                provideCloudCourseDataStoreProvider,
                provideCacheCourseDataStoreProvider,
                provideClassDataStoreProvider,
                provideCacheActivityDataStoreProvider,
                provideWSActivityStoreProvider,
                providesCacheContentAccessDataStoreProvider,
                providesCloudContentAccessDataStoreProvider));

    this.provideProgressRepositoryProvider =
        DoubleCheck.provider(
            RepositoryModule_ProvideProgressRepositoryFactory.create(
                builder.repositoryModule, progressDataRepositoryProvider));

    // Line stores, web then database, feed DialogLineDataRepository alone.
    this.wSLineStoreProvider = DoubleCheck.provider(WSLineStore_Factory.create(provideApplicationContextProvider));

    this.provideCloudLineDataStoreProvider =
        DoubleCheck.provider(
            DataStoreModule_ProvideCloudLineDataStoreFactory.create(
                builder.dataStoreModule, wSLineStoreProvider));

    this.dBLineStoreProvider = DoubleCheck.provider(DBLineStore_Factory.create(provideApplicationContextProvider));

    this.provideCacheLineDataStoreProvider =
        DoubleCheck.provider(
            DataStoreModule_ProvideCacheLineDataStoreFactory.create(
                builder.dataStoreModule, dBLineStoreProvider));

    // Dialog line repository built from the cloud and cache line stores; DialogLineUseCaseImpl is
    // its only reader in this file.
    this.dialogLineDataRepositoryProvider =
        DoubleCheck.provider(
            DialogLineDataRepository_Factory.create(
                provideCloudLineDataStoreProvider, provideCacheLineDataStoreProvider));

    this.provideDialogLineRepositoryProvider =
        DoubleCheck.provider(
            RepositoryModule_ProvideDialogLineRepositoryFactory.create(
                builder.repositoryModule, dialogLineDataRepositoryProvider));

    // Word stores, web then database, used by WordDataRepository.
    this.wSWordStoreProvider = DoubleCheck.provider(WSWordStore_Factory.create(provideApplicationContextProvider));

    this.provideCloudWordDataStoreProvider =
        DoubleCheck.provider(
            DataStoreModule_ProvideCloudWordDataStoreFactory.create(
                builder.dataStoreModule, wSWordStoreProvider));

    this.dBWordStoreProvider = DoubleCheck.provider(DBWordStore_Factory.create(provideApplicationContextProvider));

    this.provideCacheWordDataStoreProvider =
        DoubleCheck.provider(
            DataStoreModule_ProvideCacheWordDataStoreFactory.create(
                builder.dataStoreModule, dBWordStoreProvider));

    // The members injector does nothing, so the repository gets only its constructor inputs:
    // context, cloud and cache word stores, and the session repository. Each get() builds a new
    // one, but only the wrapper below calls get().
    this.wordDataRepositoryProvider =
        WordDataRepository_Factory.create(
            MembersInjectors.<WordDataRepository>noOp(),
            provideApplicationContextProvider,
            provideCloudWordDataStoreProvider,
            provideCacheWordDataStoreProvider,
            provideUserSessionRepositoryProvider);

    this.providesWordsRepositoryProvider =
        DoubleCheck.provider(
            RepositoryModule_ProvidesWordsRepositoryFactory.create(
                builder.repositoryModule, wordDataRepositoryProvider));

    this.uIThreadProvider = DoubleCheck.provider(UIThread_Factory.create());

    this.providePostExecutionThreadProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvidePostExecutionThreadFactory.create(
                builder.applicationModule, uIThreadProvider));

    // StorageModule supplies the Android SharedPreferences instance used for configuration.
    // build() refuses to run without that module, so it is never missing here.
    this.provideAndroidConfigSharedPreferenceProvider =
        DoubleCheck.provider(
            StorageModule_ProvideAndroidConfigSharedPreferenceFactory.create(builder.storageModule));

    // Unwrapped and built with a members injector that does nothing. The StorageModule binding on
    // the next statement caches one result.
    this.configSharedPreferencesProvider =
        ConfigSharedPreferences_Factory.create(
            MembersInjectors.<ConfigSharedPreferences>noOp(),
            provideAndroidConfigSharedPreferenceProvider);

    this.provideConfigSharedPreferenceProvider =
        DoubleCheck.provider(
            StorageModule_ProvideConfigSharedPreferenceFactory.create(
                builder.storageModule, configSharedPreferencesProvider));

    this.ecAppInfoProvider = DoubleCheck.provider(EcAppInfo_Factory.create(provideApplicationContextProvider));

    this.proAppInfoProvider =
        DoubleCheck.provider(
            ApplicationModule_ProAppInfoFactory.create(builder.applicationModule, ecAppInfoProvider));

    // Config repository built from the config SharedPreference and AppInfo. GaEventSender reads
    // its binding, so this chain must precede the analytics chain.
    this.configDataRepositoryProvider =
        DoubleCheck.provider(
            ConfigDataRepository_Factory.create(
                provideConfigSharedPreferenceProvider, proAppInfoProvider));

    this.provideConfigRepositoryProvider =
        DoubleCheck.provider(
            RepositoryModule_ProvideConfigRepositoryFactory.create(
                builder.repositoryModule, configDataRepositoryProvider));

    // GaEventSender takes the config repository and the context; the ApplicationModule binding
    // below turns it into the AnalyticsEventSender everyone receives.
    this.gaEventSenderProvider =
        DoubleCheck.provider(
            GaEventSender_Factory.create(
                provideConfigRepositoryProvider, provideApplicationContextProvider));

    this.provideAnalyticsEventSenderProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvideAnalyticsEventSenderFactory.create(
                builder.applicationModule, gaEventSenderProvider));

    // Takes the context and the AppInfo binding, so it must follow the AppInfo chain.
    this.newRelicProvider =
        DoubleCheck.provider(
            NewRelic_Factory.create(provideApplicationContextProvider, proAppInfoProvider));

    this.provideNewRelicToolProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvideNewRelicToolFactory.create(
                builder.applicationModule, newRelicProvider));

    // App-wide and user-level preference sources, both built from the context. Each is exposed
    // through DataStoreModule and then combined in PreferenceDataRepository.
    this.ecAppPreferenceSourceProvider =
        DoubleCheck.provider(EcAppPreferenceSource_Factory.create(provideApplicationContextProvider));

    this.provideAppPreferenceSourceProvider =
        DoubleCheck.provider(
            DataStoreModule_ProvideAppPreferenceSourceFactory.create(
                builder.dataStoreModule, ecAppPreferenceSourceProvider));

    this.ecUserPreferenceSourceProvider =
        DoubleCheck.provider(EcUserPreferenceSource_Factory.create(provideApplicationContextProvider));

    this.provideUserPreferenceSourceProvider =
        DoubleCheck.provider(
            DataStoreModule_ProvideUserPreferenceSourceFactory.create(
                builder.dataStoreModule, ecUserPreferenceSourceProvider));

    this.preferenceDataRepositoryProvider =
        DoubleCheck.provider(
            PreferenceDataRepository_Factory.create(
                provideAppPreferenceSourceProvider, provideUserPreferenceSourceProvider));

    // Preference repository binding read by UserLevel and by WordLineSelectionItemPresenter.
    this.providePreferenceRepositoryProvider =
        DoubleCheck.provider(
            RepositoryModule_ProvidePreferenceRepositoryFactory.create(
                builder.repositoryModule, preferenceDataRepositoryProvider));

    // Built from the context alone; ApplicationModule turns it into the CrashReport binding.
    this.crashlyticsReporterProvider =
        DoubleCheck.provider(CrashlyticsReporter_Factory.create(provideApplicationContextProvider));

    this.provideCrashlyticsToolProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvideCrashlyticsToolFactory.create(
                builder.applicationModule, crashlyticsReporterProvider));

    // Tutor session stores, web then database. The tutor repository factory also receives a
    // members injector that does nothing.
    this.wSTutorSessionStoreProvider =
        DoubleCheck.provider(WSTutorSessionStore_Factory.create(provideApplicationContextProvider));

    this.provideCloudTutorSessionDataStoreProvider =
        DoubleCheck.provider(
            DataStoreModule_ProvideCloudTutorSessionDataStoreFactory.create(
                builder.dataStoreModule, wSTutorSessionStoreProvider));

    this.dBTutorSessionStoreProvider =
        DoubleCheck.provider(DBTutorSessionStore_Factory.create(provideApplicationContextProvider));

    this.provideCacheTutorSessionDataStoreProvider =
        DoubleCheck.provider(
            DataStoreModule_ProvideCacheTutorSessionDataStoreFactory.create(
                builder.dataStoreModule, dBTutorSessionStoreProvider));

    this.tutorDataRepositoryProvider =
        DoubleCheck.provider(
            TutorDataRepository_Factory.create(
                MembersInjectors.<TutorDataRepository>noOp(),
                provideCloudTutorSessionDataStoreProvider,
                provideCacheTutorSessionDataStoreProvider));

    this.provideTutorRepositoryProvider =
        DoubleCheck.provider(
            RepositoryModule_ProvideTutorRepositoryFactory.create(
                builder.repositoryModule, tutorDataRepositoryProvider));

    // Assigned last because it reads five providers from separate chains above: context, session
    // repository, account repository, executor provider and post-execution thread.
    this.setupUserSessionProvider =
        DoubleCheck.provider(
            SetupUserSession_Factory.create(
                provideApplicationContextProvider,
                provideUserSessionRepositoryProvider,
                provideSessionRepositoryProvider,
                provideThreadExecutorProvider2,
                providePostExecutionThreadProvider));
  }

  /**
   * Returns the cached SetupUserSession typed as its use case interface; repeated calls return the
   * same object.
   */
  @Override
  public SetupUserSessionUseCase setupUserSession() {
    return setupUserSessionProvider.get();
  }

  /**
   * Runs a members injector that does nothing, so the activity's fields are left unchanged and no
   * provider is touched.
   */
  @Override
  public void inject(BaseActivity baseActivity) {
    MembersInjectors.<BaseActivity>noOp().injectMembers(baseActivity);
  }

  /**
   * Same as the activity case: the application object passes through a members injector that does
   * nothing.
   */
  @Override
  public void inject(EcBaseApplication ecApplication) {
    MembersInjectors.<EcBaseApplication>noOp().injectMembers(ecApplication);
  }

  /**
   * Every call creates a new EcActivityComponentImpl around the given module. Nothing caches it,
   * so the caller must keep the returned component to reuse its children.
   */
  @Override
  public EcActivityComponent plus(EcActivityModule activityModule) {
    return new EcActivityComponentImpl(activityModule);
  }

  /**
   * Holds no providers of its own. Its plus methods create the screen-level components, which as
   * inner classes read this component's application providers directly.
   */
  private final class EcActivityComponentImpl implements EcActivityComponent {
    private final EcActivityModule ecActivityModule;

    private EcActivityComponentImpl(EcActivityModule ecActivityModule) {
      // Preconditions.checkNotNull throws NullPointerException for a null module, so no component
      // object exists without one. The same check guards every nested component constructor below.
      this.ecActivityModule = Preconditions.checkNotNull(ecActivityModule);
    }

    /**
     * Each plus call below creates a fresh screen component. Two calls give two components with
     * separate cached use cases and presenters, even though both share the application
     * repositories.
     */
    @Override
    public StartScreenComponent plus(StartScreenModule startScreenModule) {
      return new StartScreenComponentImpl(startScreenModule);
    }

    @Override
    public MyWordDetailsComponent plus(MyWordDetailsModule myWordDetailsModule) {
      return new MyWordDetailsComponentImpl(myWordDetailsModule);
    }

    @Override
    public EndScreenComponent plus(EndScreenModule endScreenModule) {
      return new EndScreenComponentImpl(endScreenModule);
    }

    @Override
    public FixedEndScreenComponent plus(FixedEndScreenModule fixedEndScreenModule) {
      return new FixedEndScreenComponentImpl(fixedEndScreenModule);
    }

    @Override
    public PointsExplanationComponent plus(PointsExplanationModule pointsExplanationModule) {
      return new PointsExplanationComponentImpl(pointsExplanationModule);
    }

    @Override
    public VideoPlayerContentProviderComponent plus(
        VideoPlayerContentModule videoPlayerContentModule) {
      return new VideoPlayerContentProviderComponentImpl(videoPlayerContentModule);
    }

    /**
     * Wires use cases for the dialog detail and tablet video player activities. The feature knob,
     * line words and dialog line use cases are cached per instance of this component, so both
     * activities injected through the same instance receive the same objects.
     */
    private final class VideoPlayerContentProviderComponentImpl
        implements VideoPlayerContentProviderComponent {
      private Provider<DialogLineUseCaseImpl> dialogLineUseCaseImplProvider;

      private MembersInjector<EcDialogDetailActivity> ecDialogDetailActivityMembersInjector;

      private MembersInjector<EcVideoPlayerActivityTablet>
          ecVideoPlayerActivityTabletMembersInjector;

      private Provider<FeatureKnobValueRetriever> featureKnobValueRetrieverProvider;

      private Provider<LineWordsUseCaseImpl> lineWordsUseCaseImplProvider;

      private Provider<FeatureKnobUseCase> provideFeatureKnobUseCaseProvider;

      private Provider<DialogLineUseCase> provideLineUseCaseProvider;

      private Provider<LineWordsUseCase> provideLineWordsUseCaseProvider;

      private final VideoPlayerContentModule videoPlayerContentModule;

      private VideoPlayerContentProviderComponentImpl(
          VideoPlayerContentModule videoPlayerContentModule) {
        this.videoPlayerContentModule = Preconditions.checkNotNull(videoPlayerContentModule);
        initialize();
      }

      @SuppressWarnings("unchecked")
      private void initialize() {

        // Unwrapped retriever that reads the account repository; its only reader is the
        // DoubleCheck on the next statement.
        this.featureKnobValueRetrieverProvider =
            FeatureKnobValueRetriever_Factory.create(provideSessionRepositoryProvider);

        // Must be assigned before both use case factories below, since each takes it as an input;
        // they then share one feature knob use case.
        this.provideFeatureKnobUseCaseProvider =
            DoubleCheck.provider(
                VideoPlayerContentModule_ProvideFeatureKnobUseCaseFactory.create(
                    videoPlayerContentModule, featureKnobValueRetrieverProvider));

        // The members injector does nothing. The use case receives the words, content and progress
        // repositories, the feature knob use case and both executors.
        this.lineWordsUseCaseImplProvider =
            LineWordsUseCaseImpl_Factory.create(
                MembersInjectors.<LineWordsUseCaseImpl>noOp(),
                providesWordsRepositoryProvider,
                provideContentRepositoryProvider,
                provideProgressRepositoryProvider,
                provideFeatureKnobUseCaseProvider,
                provideThreadExecutorProvider2,
                providePostExecutionThreadProvider);

        this.provideLineWordsUseCaseProvider =
            DoubleCheck.provider(
                VideoPlayerContentModule_ProvideLineWordsUseCaseFactory.create(
                    videoPlayerContentModule, lineWordsUseCaseImplProvider));

        // Same inputs as the line words use case, plus the dialog line repository; it too is left
        // unwrapped until the module binding caches it.
        this.dialogLineUseCaseImplProvider =
            DialogLineUseCaseImpl_Factory.create(
                MembersInjectors.<DialogLineUseCaseImpl>noOp(),
                provideContentRepositoryProvider,
                provideProgressRepositoryProvider,
                provideDialogLineRepositoryProvider,
                providesWordsRepositoryProvider,
                provideFeatureKnobUseCaseProvider,
                provideThreadExecutorProvider2,
                providePostExecutionThreadProvider);

        this.provideLineUseCaseProvider =
            DoubleCheck.provider(
                VideoPlayerContentModule_ProvideLineUseCaseFactory.create(
                    videoPlayerContentModule, dialogLineUseCaseImplProvider));

        // Both inputs are cached providers, so every EcDialogDetailActivity injected through this
        // component instance gets the same two use case objects.
        this.ecDialogDetailActivityMembersInjector =
            EcDialogDetailActivity_MembersInjector.create(
                provideLineWordsUseCaseProvider, provideLineUseCaseProvider);

        // Takes the feature knob, dialog line and line words bindings, in that order, for the
        // tablet activity.
        this.ecVideoPlayerActivityTabletMembersInjector =
            EcVideoPlayerActivityTablet_MembersInjector.create(
                provideFeatureKnobUseCaseProvider,
                provideLineUseCaseProvider,
                provideLineWordsUseCaseProvider);
      }

      @Override
      public void inject(EcDialogDetailActivity ecDialogDetailActivity) {
        ecDialogDetailActivityMembersInjector.injectMembers(ecDialogDetailActivity);
      }

      @Override
      public void inject(EcVideoPlayerActivityTablet ecVideoPlayerActivityTablet) {
        ecVideoPlayerActivityTabletMembersInjector.injectMembers(ecVideoPlayerActivityTablet);
      }
    }

    /**
     * Wires the points explanation fragment: a date formatter and a feature knob use case feed a
     * presenter, which is the only thing the fragment receives.
     */
    private final class PointsExplanationComponentImpl implements PointsExplanationComponent {
      private Provider<DateTimeFormatter> dateTimeFormatterProvider;

      private Provider<FeatureKnobValueRetriever> featureKnobValueRetrieverProvider;

      private MembersInjector<PointsExplanationFragment> pointsExplanationFragmentMembersInjector;

      private Provider<PointsExplanationPresenter> pointsExplanationPresenterProvider;

      private Provider<DateTimeFormatterUseCase> provideDateTimeFormatterUseCaseProvider;

      private Provider<FeatureKnobUseCase> provideFeatureKnobUseCaseProvider;

      private Provider<PointsExplanationContract.ActionListener> providesPresenterProvider;

      private final PointsExplanationModule pointsExplanationModule;

      private PointsExplanationComponentImpl(PointsExplanationModule pointsExplanationModule) {
        this.pointsExplanationModule = Preconditions.checkNotNull(pointsExplanationModule);
        initialize();
      }

      @SuppressWarnings("unchecked")
      private void initialize() {

        // DateTimeFormatter takes the context and the session repository; the module binding on
        // the next statement caches the result as DateTimeFormatterUseCase.
        this.dateTimeFormatterProvider =
            DateTimeFormatter_Factory.create(
                provideApplicationContextProvider, provideUserSessionRepositoryProvider);

        this.provideDateTimeFormatterUseCaseProvider =
            DoubleCheck.provider(
                PointsExplanationModule_ProvideDateTimeFormatterUseCaseFactory.create(
                    pointsExplanationModule, dateTimeFormatterProvider));

        this.featureKnobValueRetrieverProvider =
            FeatureKnobValueRetriever_Factory.create(provideSessionRepositoryProvider);

        this.provideFeatureKnobUseCaseProvider =
            DoubleCheck.provider(
                PointsExplanationModule_ProvideFeatureKnobUseCaseFactory.create(
                    pointsExplanationModule, featureKnobValueRetrieverProvider));

        // Unwrapped presenter factory taking the formatter, the progress repository and the
        // feature knob use case. The wrapper below makes repeated inject calls on one component
        // share a presenter.
        this.pointsExplanationPresenterProvider =
            PointsExplanationPresenter_Factory.create(
                provideDateTimeFormatterUseCaseProvider,
                provideProgressRepositoryProvider,
                provideFeatureKnobUseCaseProvider);

        this.providesPresenterProvider =
            DoubleCheck.provider(
                PointsExplanationModule_ProvidesPresenterFactory.create(
                    pointsExplanationModule, pointsExplanationPresenterProvider));

        // The fragment injector receives only the cached presenter binding.
        this.pointsExplanationFragmentMembersInjector =
            PointsExplanationFragment_MembersInjector.create(providesPresenterProvider);
      }

      @Override
      public void inject(PointsExplanationFragment pointsExplanationFragment) {
        pointsExplanationFragmentMembersInjector.injectMembers(pointsExplanationFragment);
      }
    }

    /**
     * Wires the fixed end screen activity with a cached presenter and a recommendation video
     * adapter. The presenter pulls in the dialog activity, feature knob and line words use cases
     * made by this component.
     */
    private final class FixedEndScreenComponentImpl implements FixedEndScreenComponent {
      private Provider<DialogActivityUseCaseImpl> dialogActivityUseCaseImplProvider;

      private Provider<FeatureKnobValueRetriever> featureKnobValueRetrieverProvider;

      private MembersInjector<FixedItemEndScreenActivity> fixedItemEndScreenActivityMembersInjector;

      private Provider<FixedItemEndScreenPresenter> fixedItemEndScreenPresenterProvider;

      private Provider<LineWordsUseCaseImpl> lineWordsUseCaseImplProvider;

      private Provider<DialogActivityUseCase> provideDialogActivityUseCaseProvider;

      private Provider<FeatureKnobUseCase> provideFeatureKnobUseCaseProvider;

      private Provider<FixedItemEndScreenContract.ActionListener>
          provideFixedItemEndScreenPresenterProvider;

      private Provider<LineWordsUseCase> provideLineWordsUseCaseProvider;

      private Provider<RecommendationVideoAdapter> recommendationVideoAdapterProvider;

      private final FixedEndScreenModule fixedEndScreenModule;

      private FixedEndScreenComponentImpl(FixedEndScreenModule fixedEndScreenModule) {
        this.fixedEndScreenModule = Preconditions.checkNotNull(fixedEndScreenModule);
        initialize();
      }

      @SuppressWarnings("unchecked")
      private void initialize() {

        // Unwrapped and handed straight to the activity injector, so each inject call builds a new
        // adapter from the context, unlike the cached presenter.
        this.recommendationVideoAdapterProvider =
            RecommendationVideoAdapter_Factory.create(
                MembersInjectors.<RecommendationVideoAdapter>noOp(),
                provideApplicationContextProvider);

        // Dialog activity use case from the content and progress repositories plus both executors,
        // with a members injector that does nothing.
        this.dialogActivityUseCaseImplProvider =
            DialogActivityUseCaseImpl_Factory.create(
                MembersInjectors.<DialogActivityUseCaseImpl>noOp(),
                provideContentRepositoryProvider,
                provideProgressRepositoryProvider,
                provideThreadExecutorProvider2,
                providePostExecutionThreadProvider);

        this.provideDialogActivityUseCaseProvider =
            DoubleCheck.provider(
                FixedEndScreenModule_ProvideDialogActivityUseCaseFactory.create(
                    fixedEndScreenModule, dialogActivityUseCaseImplProvider));

        this.featureKnobValueRetrieverProvider =
            FeatureKnobValueRetriever_Factory.create(provideSessionRepositoryProvider);

        this.provideFeatureKnobUseCaseProvider =
            DoubleCheck.provider(
                FixedEndScreenModule_ProvideFeatureKnobUseCaseFactory.create(
                    fixedEndScreenModule, featureKnobValueRetrieverProvider));

        // Must follow the feature knob assignment above, because it receives
        // provideFeatureKnobUseCaseProvider.
        this.lineWordsUseCaseImplProvider =
            LineWordsUseCaseImpl_Factory.create(
                MembersInjectors.<LineWordsUseCaseImpl>noOp(),
                providesWordsRepositoryProvider,
                provideContentRepositoryProvider,
                provideProgressRepositoryProvider,
                provideFeatureKnobUseCaseProvider,
                provideThreadExecutorProvider2,
                providePostExecutionThreadProvider);

        this.provideLineWordsUseCaseProvider =
            DoubleCheck.provider(
                FixedEndScreenModule_ProvideLineWordsUseCaseFactory.create(
                    fixedEndScreenModule, lineWordsUseCaseImplProvider));

        // The presenter is cached here, and the module binding below caches whatever the module
        // returns from it. Either way there is one presenter per component. It reads nine
        // providers, so every use case in this class must be wired first.
        this.fixedItemEndScreenPresenterProvider =
            DoubleCheck.provider(
                FixedItemEndScreenPresenter_Factory.create(
                    provideUserSessionRepositoryProvider,
                    provideProgressRepositoryProvider,
                    provideDialogActivityUseCaseProvider,
                    provideContentRepositoryProvider,
                    provideTutorRepositoryProvider,
                    provideSessionRepositoryProvider,
                    provideLineWordsUseCaseProvider,
                    provideThreadExecutorProvider2,
                    providePostExecutionThreadProvider));

        this.provideFixedItemEndScreenPresenterProvider =
            DoubleCheck.provider(
                FixedEndScreenModule_ProvideFixedItemEndScreenPresenterFactory.create(
                    fixedEndScreenModule, fixedItemEndScreenPresenterProvider));

        // The injector receives the adapter provider and the presenter binding, in that order.
        this.fixedItemEndScreenActivityMembersInjector =
            FixedItemEndScreenActivity_MembersInjector.create(
                recommendationVideoAdapterProvider, provideFixedItemEndScreenPresenterProvider);
      }

      @Override
      public void inject(FixedItemEndScreenActivity activity) {
        fixedItemEndScreenActivityMembersInjector.injectMembers(activity);
      }
    }

    /**
     * Wires the dynamic end screen: cached line, line words and feature knob use cases feed the
     * presenter, while UserLevel and the feature knob feed the adapter. Its plus method is the
     * only way to reach NextDialogActivityComponentImpl.
     */
    private final class EndScreenComponentImpl implements EndScreenComponent {
      private Provider<DialogLineUseCaseImpl> dialogLineUseCaseImplProvider;

      private MembersInjector<EndScreenActivity> endScreenActivityMembersInjector;

      private Provider<EndScreenAdapter> endScreenAdapterProvider;

      private Provider<EndScreenPresenter> endScreenPresenterProvider;

      private Provider<FeatureKnobValueRetriever> featureKnobValueRetrieverProvider;

      private Provider<LineWordsUseCaseImpl> lineWordsUseCaseImplProvider;

      private Provider<FeatureKnobUseCase> provideFeatureKnobUseCaseProvider;

      private Provider<DialogLineUseCase> provideLineUseCaseProvider;

      private Provider<LineWordsUseCase> provideLineWordsUseCaseProvider;

      private Provider<UserLevelUseCase> provideUserLevelUseCaseProvider;

      private Provider<EndScreenContract.ActionListener> providesEndScreenPresenterProvider;

      private Provider<UserLevel> userLevelProvider;

      private final EndScreenModule endScreenModule;

      private EndScreenComponentImpl(EndScreenModule endScreenModule) {
        this.endScreenModule = Preconditions.checkNotNull(endScreenModule);
        initialize();
      }

      @SuppressWarnings("unchecked")
      private void initialize() {

        this.featureKnobValueRetrieverProvider =
            FeatureKnobValueRetriever_Factory.create(provideSessionRepositoryProvider);

        this.provideFeatureKnobUseCaseProvider =
            DoubleCheck.provider(
                EndScreenModule_ProvideFeatureKnobUseCaseFactory.create(
                    endScreenModule, featureKnobValueRetrieverProvider));

        // Receives the feature knob binding assigned just above, so that assignment must stay
        // first.
        this.dialogLineUseCaseImplProvider =
            DialogLineUseCaseImpl_Factory.create(
                MembersInjectors.<DialogLineUseCaseImpl>noOp(),
                provideContentRepositoryProvider,
                provideProgressRepositoryProvider,
                provideDialogLineRepositoryProvider,
                providesWordsRepositoryProvider,
                provideFeatureKnobUseCaseProvider,
                provideThreadExecutorProvider2,
                providePostExecutionThreadProvider);

        this.provideLineUseCaseProvider =
            DoubleCheck.provider(
                EndScreenModule_ProvideLineUseCaseFactory.create(
                    endScreenModule, dialogLineUseCaseImplProvider));

        this.lineWordsUseCaseImplProvider =
            LineWordsUseCaseImpl_Factory.create(
                MembersInjectors.<LineWordsUseCaseImpl>noOp(),
                providesWordsRepositoryProvider,
                provideContentRepositoryProvider,
                provideProgressRepositoryProvider,
                provideFeatureKnobUseCaseProvider,
                provideThreadExecutorProvider2,
                providePostExecutionThreadProvider);

        this.provideLineWordsUseCaseProvider =
            DoubleCheck.provider(
                EndScreenModule_ProvideLineWordsUseCaseFactory.create(
                    endScreenModule, lineWordsUseCaseImplProvider));

        // The presenter reads the line, line words and feature knob bindings together with
        // progress and executors, so all three use cases are wired before it.
        this.endScreenPresenterProvider =
            DoubleCheck.provider(
                EndScreenPresenter_Factory.create(
                    provideLineUseCaseProvider,
                    provideLineWordsUseCaseProvider,
                    provideFeatureKnobUseCaseProvider,
                    provideProgressRepositoryProvider,
                    provideThreadExecutorProvider2,
                    providePostExecutionThreadProvider));

        this.providesEndScreenPresenterProvider =
            DoubleCheck.provider(
                EndScreenModule_ProvidesEndScreenPresenterFactory.create(
                    endScreenModule, endScreenPresenterProvider));

        // UserLevel reads the preference and account repositories. Only the adapter below needs
        // it, which is why it comes after the presenter.
        this.userLevelProvider =
            DoubleCheck.provider(
                UserLevel_Factory.create(
                    MembersInjectors.<UserLevel>noOp(),
                    providePreferenceRepositoryProvider,
                    provideSessionRepositoryProvider));

        this.provideUserLevelUseCaseProvider =
            DoubleCheck.provider(
                EndScreenModule_ProvideUserLevelUseCaseFactory.create(
                    endScreenModule, userLevelProvider));

        // Cached, so one EndScreenAdapter serves every activity injected through this component
        // instance; the members injector does nothing.
        this.endScreenAdapterProvider =
            DoubleCheck.provider(
                EndScreenAdapter_Factory.create(
                    MembersInjectors.<EndScreenAdapter>noOp(),
                    provideApplicationContextProvider,
                    provideUserLevelUseCaseProvider,
                    provideFeatureKnobUseCaseProvider));

        // The activity receives the presenter binding and the cached adapter.
        this.endScreenActivityMembersInjector =
            EndScreenActivity_MembersInjector.create(
                providesEndScreenPresenterProvider, endScreenAdapterProvider);
      }

      @Override
      public void inject(EndScreenActivity endScreenActivity) {
        endScreenActivityMembersInjector.injectMembers(endScreenActivity);
      }

      /**
       * Creates a new next-dialog component each call. Its bindings read only application
       * providers, but it can be obtained only from an end screen component.
       */
      @Override
      public NextDialogActivityComponent plus(NextDialogActivityModule nextDialogActivityModule) {
        return new NextDialogActivityComponentImpl(nextDialogActivityModule);
      }

      /**
       * Wires the next dialog activity fragment: its own cached dialog activity use case feeds a
       * presenter, and a recommendation adapter is built fresh per injection.
       */
      private final class NextDialogActivityComponentImpl implements NextDialogActivityComponent {
        private Provider<DialogActivityUseCaseImpl> dialogActivityUseCaseImplProvider;

        private MembersInjector<NextDialogActivityFragment>
            nextDialogActivityFragmentMembersInjector;

        private Provider<NextDialogActivityPresenter> nextDialogActivityPresenterProvider;

        private Provider<DialogActivityUseCase> provideDialogActivityUseCaseProvider;

        private Provider<NextDialogActivityContract.ActionListener>
            provideNextDialogAcitivityPresenterProvider;

        private Provider<RecommendationVideoAdapter> recommendationVideoAdapterProvider;

        private final NextDialogActivityModule nextDialogActivityModule;

        private NextDialogActivityComponentImpl(NextDialogActivityModule nextDialogActivityModule) {
          this.nextDialogActivityModule = Preconditions.checkNotNull(nextDialogActivityModule);
          initialize();
        }

        @SuppressWarnings("unchecked")
        private void initialize() {

          // A separate dialog activity use case from the one in FixedEndScreenComponentImpl,
          // cached per instance of this component.
          this.dialogActivityUseCaseImplProvider =
              DialogActivityUseCaseImpl_Factory.create(
                  MembersInjectors.<DialogActivityUseCaseImpl>noOp(),
                  provideContentRepositoryProvider,
                  provideProgressRepositoryProvider,
                  provideThreadExecutorProvider2,
                  providePostExecutionThreadProvider);

          this.provideDialogActivityUseCaseProvider =
              DoubleCheck.provider(
                  NextDialogActivityModule_ProvideDialogActivityUseCaseFactory.create(
                      nextDialogActivityModule, dialogActivityUseCaseImplProvider));

          // Unwrapped presenter factory reading the session, content, tutor and account
          // repositories, the use case and both executors. The next statement caches the module's
          // result.
          this.nextDialogActivityPresenterProvider =
              NextDialogActivityPresenter_Factory.create(
                  provideUserSessionRepositoryProvider,
                  provideDialogActivityUseCaseProvider,
                  provideContentRepositoryProvider,
                  provideTutorRepositoryProvider,
                  provideSessionRepositoryProvider,
                  provideThreadExecutorProvider2,
                  providePostExecutionThreadProvider);

          this.provideNextDialogAcitivityPresenterProvider =
              DoubleCheck.provider(
                  NextDialogActivityModule_ProvideNextDialogAcitivityPresenterFactory.create(
                      nextDialogActivityModule, nextDialogActivityPresenterProvider));

          // Unwrapped, so each fragment injection receives a new adapter built from the context.
          this.recommendationVideoAdapterProvider =
              RecommendationVideoAdapter_Factory.create(
                  MembersInjectors.<RecommendationVideoAdapter>noOp(),
                  provideApplicationContextProvider);

          this.nextDialogActivityFragmentMembersInjector =
              NextDialogActivityFragment_MembersInjector.create(
                  provideNextDialogAcitivityPresenterProvider, recommendationVideoAdapterProvider);
        }

        @Override
        public void inject(NextDialogActivityFragment nextDialogActivityFragment) {
          nextDialogActivityFragmentMembersInjector.injectMembers(nextDialogActivityFragment);
        }
      }
    }

    /**
     * Wires the word details fragment. One cached word card player goes both into the presenter
     * and directly into the fragment, so both hold the same player.
     */
    private final class MyWordDetailsComponentImpl implements MyWordDetailsComponent {
      private MembersInjector<MyWordDetailsFragment> myWordDetailsFragmentMembersInjector;

      private Provider<MyWordDetailsPresenter> myWordDetailsPresenterProvider;

      private Provider<MyWordDetailsContract.ActionListener> providesMyWordsPresenterProvider;

      private Provider<WordCardDetailsPlayerUseCase> providesWordCardDetailsPlayerProvider;

      private final MyWordDetailsModule myWordDetailsModule;

      private MyWordDetailsComponentImpl(MyWordDetailsModule myWordDetailsModule) {
        this.myWordDetailsModule = Preconditions.checkNotNull(myWordDetailsModule);
        initialize();
      }

      @SuppressWarnings("unchecked")
      private void initialize() {

        // WordCardDetailsPlayer_Factory.create() takes no providers. The module receives it, and
        // the DoubleCheck keeps one player per component.
        this.providesWordCardDetailsPlayerProvider =
            DoubleCheck.provider(
                MyWordDetailsModule_ProvidesWordCardDetailsPlayerFactory.create(
                    myWordDetailsModule, WordCardDetailsPlayer_Factory.create()));

        // Unwrapped presenter taking the player, the words repository, both executors and the
        // CrashReport binding.
        this.myWordDetailsPresenterProvider =
            MyWordDetailsPresenter_Factory.create(
                providesWordCardDetailsPlayerProvider,
                providesWordsRepositoryProvider,
                provideThreadExecutorProvider2,
                providePostExecutionThreadProvider,
                provideCrashlyticsToolProvider);

        this.providesMyWordsPresenterProvider =
            DoubleCheck.provider(
                MyWordDetailsModule_ProvidesMyWordsPresenterFactory.create(
                    myWordDetailsModule, myWordDetailsPresenterProvider));

        // The fragment receives the presenter binding and the same cached player the presenter
        // received.
        this.myWordDetailsFragmentMembersInjector =
            MyWordDetailsFragment_MembersInjector.create(
                providesMyWordsPresenterProvider, providesWordCardDetailsPlayerProvider);
      }

      @Override
      public void inject(MyWordDetailsFragment myWordDetailsFragment) {
        myWordDetailsFragmentMembersInjector.injectMembers(myWordDetailsFragment);
      }
    }

    /**
     * Parent of the word and line selection components. Its cached feature knob, dialog line, line
     * words, start screen view and UserLevel providers are read by those nested classes, so one
     * start screen component ties all its children to the same use cases.
     */
    private final class StartScreenComponentImpl implements StartScreenComponent {
      private Provider<DialogLineUseCaseImpl> dialogLineUseCaseImplProvider;

      private MembersInjector<EcVideoPlayerActivityTablet>
          ecVideoPlayerActivityTabletMembersInjector;

      private Provider<FeatureKnobValueRetriever> featureKnobValueRetrieverProvider;

      private Provider<LineWordsUseCaseImpl> lineWordsUseCaseImplProvider;

      private Provider<DialogLineUseCase> provideDialogLineUseCaseProvider;

      private Provider<FeatureKnobUseCase> provideFeatureKnobUseCaseProvider;

      private Provider<LineWordsUseCase> provideWordLineSelectionUseCaseProvider;

      private Provider<StartScreenSelectionContract.View> providesStartScreenProvider;

      private Provider<UserLevel> userLevelProvider;

      private final StartScreenModule startScreenModule;

      private StartScreenComponentImpl(StartScreenModule startScreenModule) {
        this.startScreenModule = Preconditions.checkNotNull(startScreenModule);
        initialize();
      }

      @SuppressWarnings("unchecked")
      private void initialize() {

        this.featureKnobValueRetrieverProvider =
            FeatureKnobValueRetriever_Factory.create(provideSessionRepositoryProvider);

        this.provideFeatureKnobUseCaseProvider =
            DoubleCheck.provider(
                StartScreenModule_ProvideFeatureKnobUseCaseFactory.create(
                    startScreenModule, featureKnobValueRetrieverProvider));

        // Receives the feature knob binding assigned above, so it must stay after it.
        this.dialogLineUseCaseImplProvider =
            DialogLineUseCaseImpl_Factory.create(
                MembersInjectors.<DialogLineUseCaseImpl>noOp(),
                provideContentRepositoryProvider,
                provideProgressRepositoryProvider,
                provideDialogLineRepositoryProvider,
                providesWordsRepositoryProvider,
                provideFeatureKnobUseCaseProvider,
                provideThreadExecutorProvider2,
                providePostExecutionThreadProvider);

        this.provideDialogLineUseCaseProvider =
            DoubleCheck.provider(
                StartScreenModule_ProvideDialogLineUseCaseFactory.create(
                    startScreenModule, dialogLineUseCaseImplProvider));

        this.lineWordsUseCaseImplProvider =
            LineWordsUseCaseImpl_Factory.create(
                MembersInjectors.<LineWordsUseCaseImpl>noOp(),
                providesWordsRepositoryProvider,
                provideContentRepositoryProvider,
                provideProgressRepositoryProvider,
                provideFeatureKnobUseCaseProvider,
                provideThreadExecutorProvider2,
                providePostExecutionThreadProvider);

        // Holds a LineWordsUseCase under a selection-style name. The tablet activity here, the
        // selection presenter and the item presenter all read it.
        this.provideWordLineSelectionUseCaseProvider =
            DoubleCheck.provider(
                StartScreenModule_ProvideWordLineSelectionUseCaseFactory.create(
                    startScreenModule, lineWordsUseCaseImplProvider));

        // Uses this component's own cached use cases. A tablet activity injected here therefore
        // gets different instances from one injected through
        // VideoPlayerContentProviderComponentImpl.
        this.ecVideoPlayerActivityTabletMembersInjector =
            EcVideoPlayerActivityTablet_MembersInjector.create(
                provideFeatureKnobUseCaseProvider,
                provideDialogLineUseCaseProvider,
                provideWordLineSelectionUseCaseProvider);

        // The module method takes no other provider. Its cached StartScreenSelectionContract.View
        // is read only by the selection fragment injector.
        this.providesStartScreenProvider =
            DoubleCheck.provider(
                StartScreenModule_ProvidesStartScreenFactory.create(startScreenModule));

        // Nothing in this class reads UserLevel; the nested selection component does. Because
        // initialize runs in the constructor, it is set before any plus call can reach it.
        this.userLevelProvider =
            DoubleCheck.provider(
                UserLevel_Factory.create(
                    MembersInjectors.<UserLevel>noOp(),
                    providePreferenceRepositoryProvider,
                    provideSessionRepositoryProvider));
      }

      /**
       * StartScreenActivity goes through a members injector that does nothing, so it receives no
       * fields.
       */
      @Override
      public void inject(StartScreenActivity startScreenActivity) {
        MembersInjectors.<StartScreenActivity>noOp().injectMembers(startScreenActivity);
      }

      @Override
      public void inject(EcVideoPlayerActivityTablet ecVideoPlayerActivityTablet) {
        ecVideoPlayerActivityTabletMembersInjector.injectMembers(ecVideoPlayerActivityTablet);
      }

      /**
       * Each call builds a new selection component, and with it a new notifier shared only by that
       * component and its item components.
       */
      @Override
      public WordLineSelectionComponent plus(WordLineSelectionModule wordLineSelectionModule) {
        return new WordLineSelectionComponentImpl(wordLineSelectionModule);
      }

      /**
       * The single notifier cached here goes into the selection presenter and into every item
       * presenter, adapter and fragment created through plus. All of them therefore talk through
       * one object per selection component.
       */
      private final class WordLineSelectionComponentImpl implements WordLineSelectionComponent {
        private Provider<UserLevelUseCase> provideUserLevelUseCaseProvider;

        private Provider<WordLineSelectionNotifier> provideWordLineSelectionNotifierProvider;

        private Provider<WordLineSelectionContract.ActionListener>
            provideWordLineSelectionPresenterProvider;

        private MembersInjector<WordLineSelectionFragment> wordLineSelectionFragmentMembersInjector;

        private Provider<WordLineSelectionNotifierImpl> wordLineSelectionNotifierImplProvider;

        private Provider<WordLineSelectionPresenter> wordLineSelectionPresenterProvider;

        private final WordLineSelectionModule wordLineSelectionModule;

        private WordLineSelectionComponentImpl(WordLineSelectionModule wordLineSelectionModule) {
          this.wordLineSelectionModule = Preconditions.checkNotNull(wordLineSelectionModule);
          initialize();
        }

        @SuppressWarnings("unchecked")
        private void initialize() {

          // The notifier has no inputs, so it is wired first; every other binding in this class
          // and in the item class reads it.
          this.wordLineSelectionNotifierImplProvider =
              DoubleCheck.provider(WordLineSelectionNotifierImpl_Factory.create());

          this.provideWordLineSelectionNotifierProvider =
              DoubleCheck.provider(
                  WordLineSelectionModule_ProvideWordLineSelectionNotifierFactory.create(
                      wordLineSelectionModule, wordLineSelectionNotifierImplProvider));

          // The presenter combines the start screen's LineWordsUseCase, this component's notifier,
          // the analytics sender and both executors.
          this.wordLineSelectionPresenterProvider =
              DoubleCheck.provider(
                  WordLineSelectionPresenter_Factory.create(
                      provideWordLineSelectionUseCaseProvider,
                      provideWordLineSelectionNotifierProvider,
                      provideAnalyticsEventSenderProvider,
                      provideThreadExecutorProvider2,
                      providePostExecutionThreadProvider));

          this.provideWordLineSelectionPresenterProvider =
              DoubleCheck.provider(
                  WordLineSelectionModule_ProvideWordLineSelectionPresenterFactory.create(
                      wordLineSelectionModule, wordLineSelectionPresenterProvider));

          // The fragment receives the presenter binding, the Tracking binding and the start
          // screen's cached view, in that order.
          this.wordLineSelectionFragmentMembersInjector =
              WordLineSelectionFragment_MembersInjector.create(
                  provideWordLineSelectionPresenterProvider,
                  provideNewRelicToolProvider,
                  providesStartScreenProvider);

          // Assigned last because only the item component's WordSelectionAdapter reads it, and
          // item components are created after this constructor has returned.
          this.provideUserLevelUseCaseProvider =
              DoubleCheck.provider(
                  WordLineSelectionModule_ProvideUserLevelUseCaseFactory.create(
                      wordLineSelectionModule, userLevelProvider));
        }

        /**
         * Fills the fragment through the injector wired above.
         */
        @Override
        public void inject(WordLineSelectionFragment WordLineSelectionFragment) {
          wordLineSelectionFragmentMembersInjector.injectMembers(WordLineSelectionFragment);
        }

        /**
         * Each call creates a new item component that shares this component's notifier,
         * presenter-level bindings and the start screen's use cases.
         */
        @Override
        public WordLineSelectionItemComponent plus(
            WordLineSelectionItemModule wordLineSelectionItemModule) {
          return new WordLineSelectionItemComponentImpl(wordLineSelectionItemModule);
        }

        /**
         * Its provideWordLineSelectionPresenterProvider field has the same name as the parent's.
         * Inside this class that name means the item presenter binding, so the parent's selection
         * presenter cannot be reached by it.
         */
        private final class WordLineSelectionItemComponentImpl
            implements WordLineSelectionItemComponent {
          private Provider<LineSelectionAdapter> lineSelectionAdapterProvider;

          private Provider<WordLineSelectionItemContract.ActionListener>
              provideWordLineSelectionPresenterProvider;

          private MembersInjector<WordLineSelectionItemFragment>
              wordLineSelectionItemFragmentMembersInjector;

          private Provider<WordLineSelectionItemPresenter> wordLineSelectionItemPresenterProvider;

          private Provider<WordSelectionAdapter> wordSelectionAdapterProvider;

          private final WordLineSelectionItemModule wordLineSelectionItemModule;

          private WordLineSelectionItemComponentImpl(
              WordLineSelectionItemModule wordLineSelectionItemModule) {
            this.wordLineSelectionItemModule =
                Preconditions.checkNotNull(wordLineSelectionItemModule);
            initialize();
          }

          @SuppressWarnings("unchecked")
          private void initialize() {

            // The item presenter draws ten providers from three levels. The content and preference
            // repositories, analytics, tracking and executors come from the application; the line
            // words, dialog line and feature knob use cases from the start screen; and the
            // notifier from the parent selection component.
            this.wordLineSelectionItemPresenterProvider =
                DoubleCheck.provider(
                    WordLineSelectionItemPresenter_Factory.create(
                        provideContentRepositoryProvider,
                        provideWordLineSelectionUseCaseProvider,
                        provideWordLineSelectionNotifierProvider,
                        provideDialogLineUseCaseProvider,
                        provideNewRelicToolProvider,
                        provideAnalyticsEventSenderProvider,
                        provideFeatureKnobUseCaseProvider,
                        providePreferenceRepositoryProvider,
                        provideThreadExecutorProvider2,
                        providePostExecutionThreadProvider));

            this.provideWordLineSelectionPresenterProvider =
                DoubleCheck.provider(
                    WordLineSelectionItemModule_ProvideWordLineSelectionPresenterFactory.create(
                        wordLineSelectionItemModule, wordLineSelectionItemPresenterProvider));

            // Cached word adapter built from the context, the shared notifier, the parent's
            // UserLevelUseCase, analytics and both executors; the members injector does nothing.
            this.wordSelectionAdapterProvider =
                DoubleCheck.provider(
                    WordSelectionAdapter_Factory.create(
                        MembersInjectors.<WordSelectionAdapter>noOp(),
                        provideApplicationContextProvider,
                        provideWordLineSelectionNotifierProvider,
                        provideUserLevelUseCaseProvider,
                        provideAnalyticsEventSenderProvider,
                        provideThreadExecutorProvider2,
                        providePostExecutionThreadProvider));

            // Cached line adapter with the same inputs as the word adapter, except that it takes
            // the start screen's feature knob use case in place of the user level.
            this.lineSelectionAdapterProvider =
                DoubleCheck.provider(
                    LineSelectionAdapter_Factory.create(
                        MembersInjectors.<LineSelectionAdapter>noOp(),
                        provideApplicationContextProvider,
                        provideWordLineSelectionNotifierProvider,
                        provideFeatureKnobUseCaseProvider,
                        provideAnalyticsEventSenderProvider,
                        provideThreadExecutorProvider2,
                        providePostExecutionThreadProvider));

            // The fragment receives the item presenter, both adapters and the notifier. Since the
            // presenter and adapters were built with the same notifier, all four references point
            // at one object.
            this.wordLineSelectionItemFragmentMembersInjector =
                WordLineSelectionItemFragment_MembersInjector.create(
                    provideWordLineSelectionPresenterProvider,
                    wordSelectionAdapterProvider,
                    lineSelectionAdapterProvider,
                    provideWordLineSelectionNotifierProvider);
          }

          @Override
          public void inject(WordLineSelectionItemFragment wordLineSelectionItemFragment) {
            wordLineSelectionItemFragmentMembersInjector.injectMembers(wordLineSelectionItemFragment);
          }
        }
      }
    }
  }

  /**
   * Module fields stay null until their setters are called. build() then rejects the two required
   * ones and fills the two optional ones.
   */
  public static final class Builder {
    private ApplicationModule applicationModule;

    private StorageModule storageModule;

    private RepositoryModule repositoryModule;

    private DataStoreModule dataStoreModule;

    /**
     * Private, so builder() is the only way to obtain a Builder.
     */
    private Builder() {}

    /**
     * Checks run in this order. A missing ApplicationModule throws before any default is filled
     * in. DataStoreModule and RepositoryModule default to new instances, and a missing
     * StorageModule then throws, after those defaults are already stored. For example,
     * builder().applicationModule(a).storageModule(s).build() succeeds, while omitting s throws
     * IllegalStateException with StorageModule's canonical name followed by " must be set".
     */
    public BaseApplicationComponent build() {
      if (applicationModule == null) {
        throw new IllegalStateException(ApplicationModule.class.getCanonicalName() + " must be set");
      }
      if (dataStoreModule == null) {
        // The default is stored back in this builder, so a second build() reuses the same module
        // object. Each component built that way still keeps its own cached instances.
        this.dataStoreModule = new DataStoreModule();
      }
      if (repositoryModule == null) {
        this.repositoryModule = new RepositoryModule();
      }
      if (storageModule == null) {
        throw new IllegalStateException(StorageModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerBaseApplicationComponent(this);
    }

    /**
     * Rejects null with a NullPointerException from Preconditions.checkNotNull and returns this
     * builder for chaining; calling it again replaces the earlier module.
     */
    public Builder applicationModule(ApplicationModule applicationModule) {
      this.applicationModule = Preconditions.checkNotNull(applicationModule);
      return this;
    }

    /**
     * Required by build(); null is rejected here, just as for the application module.
     */
    public Builder storageModule(StorageModule storageModule) {
      this.storageModule = Preconditions.checkNotNull(storageModule);
      return this;
    }

    /**
     * Optional; if never called, build() creates a RepositoryModule with its no-argument
     * constructor.
     */
    public Builder repositoryModule(RepositoryModule repositoryModule) {
      this.repositoryModule = Preconditions.checkNotNull(repositoryModule);
      return this;
    }

    /**
     * Optional; if never called, build() creates a DataStoreModule with its no-argument
     * constructor.
     */
    public Builder dataStoreModule(DataStoreModule dataStoreModule) {
      this.dataStoreModule = Preconditions.checkNotNull(dataStoreModule);
      return this;
    }
  }
}
