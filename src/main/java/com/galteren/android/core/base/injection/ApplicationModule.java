/*
 * Dagger module that gives the application's object graph its app-wide bindings. Each interface
 * the rest of the code asks for (thread execution, app info, event logging, tracking, crash
 * reporting, image loading, analytics) is mapped to one concrete class, which Dagger builds and
 * passes in as the parameter; the method returns that object unchanged under the interface type.
 * The Context binding is the application object handed to the constructor, so the module must be
 * created with that object before the component is built. Every method is @Singleton, so a
 * component holds at most one instance per binding, shared by all consumers, and the chat service
 * is the only binding written inline.
 */
package com.galteren.android.core.base.injection;

import android.content.Context;

import com.galteren.android.core.base.EcBaseApplication;
import com.galteren.android.core.data.EcException;
import com.galteren.android.core.newarchitecture.data.entity.contracts.ChatAccount;
import com.galteren.android.core.newarchitecture.data.entity.contracts.ChatConfiguration;
import com.galteren.android.core.newarchitecture.data.entity.contracts.ChatMessage;
import com.galteren.android.core.newarchitecture.data.entity.contracts.ChatRoom;
import com.galteren.android.core.newarchitecture.data.repository.ChatDataRepository;
import com.galteren.android.core.newarchitecture.data.source.local.appinfo.AppInfo;
import com.galteren.android.core.newarchitecture.data.source.local.appinfo.EcAppInfo;
import com.galteren.android.core.newarchitecture.domain.ImageLoader;
import com.galteren.android.core.newarchitecture.domain.PicassoImageLoader;
import com.galteren.android.core.newarchitecture.domain.executors.JobExecutor;
import com.galteren.android.core.newarchitecture.domain.executors.SchedulerProvider;
import com.galteren.android.core.newarchitecture.domain.executors.UIThread;
import com.galteren.android.core.newarchitecture.domain.executors.contracts.PostExecutionThread;
import com.galteren.android.core.newarchitecture.domain.executors.contracts.ThreadExecutor;
import com.galteren.android.core.newarchitecture.domain.executors.contracts.ThreadExecutorProvider;
import com.galteren.android.core.newarchitecture.tools.CrashlyticsReporter;
import com.galteren.android.core.newarchitecture.tools.FacebookEventLogger;
import com.galteren.android.core.newarchitecture.tools.GaEventSender;
import com.galteren.android.core.newarchitecture.tools.NewRelic;
import com.galteren.android.core.newarchitecture.tools.contracts.AnalyticsEventSender;
import com.galteren.android.core.newarchitecture.tools.contracts.CrashReport;
import com.galteren.android.core.newarchitecture.tools.contracts.EventLogger;
import com.galteren.android.core.newarchitecture.tools.contracts.Tracking;

import dagger.Module;
import dagger.Provides;

import io.reactivex.Flowable;
import io.reactivex.Observable;

import javax.inject.Singleton;

@Module
public class ApplicationModule {
    /**
     * Kept for the module's lifetime and handed out as the Context binding; nothing here
     * null-checks it.
     */
    private final EcBaseApplication ecApplication;

    public ApplicationModule(EcBaseApplication ecApplication) {
        this.ecApplication = ecApplication;
    }

    /**
     * Returns the same object given to the constructor, so every class that injects Context shares
     * that one instance.
     */
    @Provides
    @Singleton
    Context provideApplicationContext() {
        return ecApplication;
    }

    /**
     * The concrete class arrives as a parameter, so Dagger must know how to build
     * SchedulerProvider, and swapping the implementation means changing only this parameter type;
     * the bindings below follow the same pattern.
     */
    @Provides
    @Singleton
    ThreadExecutorProvider provideThreadExecutorProvider(SchedulerProvider schedulerProvider) {
        return schedulerProvider;
    }

    @Provides
    @Singleton
    ThreadExecutor provideThreadExecutor(JobExecutor jobExecutor) {
        return jobExecutor;
    }

    @Provides
    @Singleton
    PostExecutionThread providePostExecutionThread(UIThread uiThread) {
        return uiThread;
    }

    /**
     * ApplicationModule_ProAppInfoFactory calls this method by the name proAppInfo, so a rename
     * must be matched there.
     */
    @Provides
    @Singleton
    AppInfo proAppInfo(EcAppInfo ecAppInfo) {
        return ecAppInfo;
    }

    @Provides
    @Singleton
    EventLogger provideFacebookTool(FacebookEventLogger facebookEventLogger) {
        return facebookEventLogger;
    }

   @Provides
    @Singleton
    Tracking provideNewRelicTool(NewRelic newRelicTool) {
        return newRelicTool;
    }

    @Provides
    @Singleton
    CrashReport provideCrashlyticsTool(CrashlyticsReporter crashlyticsReporter) {
        return crashlyticsReporter;
    }

    @Provides
    @Singleton
    ImageLoader provideImageLoader(PicassoImageLoader picassoImageLoader) {
        return picassoImageLoader;
    }

    @Provides
    @Singleton
    AnalyticsEventSender provideAnalyticsEventSender(GaEventSender sender) {
        return sender;
    }

    @Provides
    @Singleton
    ChatDataRepository.ChatService provideChatService() {
        return new ChatDataRepository.ChatService() {
            // Stub service: lifecycle calls report success, message streams are null
            @Override
            public Observable<Boolean> initialize(ChatConfiguration chatConfiguration) {
                // Observable.just emits the single value true and then completes, so each of these
                // setup calls succeeds as soon as it is subscribed to.
                return Observable.just(true);
            }

            @Override
            public Observable<Boolean> logout() {
                return Observable.just(true);
            }

            @Override
            public Observable<Boolean> setupChatAccount(ChatAccount chatAccount) {
                return Observable.just(true);
            }

            @Override
            public Observable<Boolean> setupChatRoom(ChatRoom chatRoom) {
                return Observable.just(true);
            }

            @Override
            public Observable<Boolean> isInitialized() {
                return Observable.just(true);
            }

            @Override
            public Observable<Boolean> destroy() {
                return Observable.just(true);
            }

            @Override
            public Observable<ChatMessage> getMessages(int numMessages, int skipCount) {
                return null;
            }

            @Override
            public Observable<ChatMessage> send(ChatMessage chatMessage) {
                return null;
            }

            @Override
            public Observable<ChatMessage> getRealTimeMessagesObservable() {
                return null;
            }

            @Override
            public Flowable<Integer> getTypingStatus() {
                return null;
            }

            // Empty body: no notification is sent and the declared EcException is never thrown.
            @Override
            public void sendTypingNotification() throws EcException {

            }

            @Override
            public void sendStopTypingNotification() throws EcException {

            }

            @Override
            public Flowable<Integer> onJoined() {
                return null;
            }
        };
    }
}
