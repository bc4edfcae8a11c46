/*
 * Implements the chat repository by pairing a pluggable chat service (live connection, messages,
 * typing and join events) with blocking calls on the EcTutorManager singleton for accounts, rooms,
 * configuration and message storage. Initialize, the two setup methods, getMessages and send first
 * run a login check that fails with NO_ACTIVE_LOGIN and then chain into the service. Messages from
 * the service go through persistChatMessage, so callers get the stored copy. The instance keeps
 * state across calls: the cached configuration, the last account and room set up, a cached
 * account-creation stream keyed by user account id, and a count of live real-time subscribers.
 * Callers are expected to initialize (or call setupChatAccount, which initializes on demand) and
 * set up a room before messaging.
 */
package com.galteren.android.core.newarchitecture.data.repository;

import android.content.Context;
import android.util.Log;

import com.galteren.android.core.data.EcException;
import com.galteren.android.core.data.EcTutorManager;
import com.galteren.android.core.newarchitecture.data.entity.ChatAccountEntity;
import com.galteren.android.core.newarchitecture.data.entity.ChatMessageEntity;
import com.galteren.android.core.newarchitecture.data.entity.ChatRoomEntity;
import com.galteren.android.core.newarchitecture.data.entity.SendChatMessageEntity;
import com.galteren.android.core.newarchitecture.data.entity.contracts.ChatAccount;
import com.galteren.android.core.newarchitecture.data.entity.contracts.ChatConfiguration;
import com.galteren.android.core.newarchitecture.data.entity.contracts.ChatMessage;
import com.galteren.android.core.newarchitecture.data.entity.contracts.ChatRoom;
import com.galteren.android.core.newarchitecture.data.entity.contracts.base.Model;
import com.galteren.android.core.newarchitecture.domain.executors.contracts.ThreadExecutorProvider;
import com.galteren.android.core.newarchitecture.domain.repository.ChatRepository;
import com.galteren.android.core.newarchitecture.domain.repository.UserSessionRepository;
import com.galteren.android.core.util.CachedConnectibleObservable;
import com.galteren.android.core.util.EcConstants;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import javax.inject.Inject;

import rx.exceptions.Exceptions;

public class ChatDataRepository implements ChatRepository {

    private static final String TAG = ChatDataRepository.class.getSimpleName();

    /**
     * Script ids passed to postChatRoom; getChatScript maps a chat context onto one of these.
     */
    private static final int CS_GENERAL_SCRIPT = 1;
    private static final int GL_VIDEO_LESSON_SCRIPT = 2;
    private static final int LT_LESSON_SCRIPT = 3;
    private static final int LTGL_LESSON_SCRIPT = 4;


    /**
     * Boolean streams report the outcome of each lifecycle step; the two typing notifications are
     * synchronous and may throw EcException.
     */
    public interface ChatService {
        Observable<Boolean> initialize(ChatConfiguration chatConfiguration);

        Observable<Boolean> isInitialized();

        Observable<Boolean> setupChatAccount(ChatAccount chatAccount);

        Observable<Boolean> setupChatRoom(ChatRoom chatRoom);

        Observable<Boolean> logout();

        Observable<Boolean> destroy();

        Observable<ChatMessage> getMessages(int pageNumber, int perPage);

        Observable<ChatMessage> send(ChatMessage chatMessage);

        Observable<ChatMessage> getRealTimeMessagesObservable();

        Flowable<Integer> getTypingStatus();

        Flowable<Integer> onJoined();

        void sendTypingNotification() throws EcException;

        void sendStopTypingNotification() throws EcException;
    }

    private UserSessionRepository userSessionRepository;
    private ChatService chatService;
    private ChatConfiguration chatConfiguration;
    private Context context;
    private ThreadExecutorProvider threadExecutorProvider;

    /**
     * The last account and room whose setup emitted; null means none yet or the last attempt
     * failed.
     */
    private ChatAccount setupChatAccount = null;
    private ChatRoom setupChatRoom = null;
    /**
     * Reused while accountId still matches the current user's account id, so repeated calls for
     * one user share one creation stream.
     */
    private CachedConnectibleObservable<ChatAccount> createChatAccountCachedObservable = null;
    private Long accountId = null;

    /**
     * Incremented on each real-time subscription and decremented on dispose; read by
     * getRealTimeMessagingCount.
     */
    private AtomicInteger realTimeObserversCount = new AtomicInteger(0);

    @Inject
    public ChatDataRepository(Context context,
                              ChatService chatService,
                              UserSessionRepository userSessionRepository,
                              ThreadExecutorProvider threadExecutorProvider) {

        this.context = context;
        this.chatService = chatService;
        this.userSessionRepository = userSessionRepository;
        this.threadExecutorProvider = threadExecutorProvider;
    }

    @Override
    public Observable<Boolean> initialize() {
        // The login check completes before isInitialized is subscribed. If the service is already
        // up, true is emitted without touching the configuration; otherwise the configuration is
        // loaded (or taken from the field) and passed to the service.
        return checkIfHasValidLogIn().andThen(chatService.isInitialized())
                .flatMap(aBoolean -> {
                    if (aBoolean) return Observable.just(true);
                    return getChatConfiguration()
                            .flatMap(chatConfiguration -> chatService.initialize(chatConfiguration));
                });
    }

    @Override
    public Observable<Boolean> logout() {
        return chatService.logout();
    }

    @Override
    public Observable<Boolean> setupChatAccount(ChatAccount chatAccount) {
        // When the service is not initialized, initialize() runs, which repeats the login check
        // before loading the configuration.
        return checkIfHasValidLogIn().andThen(chatService.isInitialized())
                .flatMap(aBoolean -> aBoolean ? Observable.just(aBoolean) : initialize())
                .flatMap(aBoolean -> {
                    // Initialize can emit false; that case ends the stream with an ASSERT error
                    // instead of calling the service.
                    if (!aBoolean) {
                        throw Exceptions.propagate(
                                new EcException(EcException.Code.ASSERT,
                                        "Unable to setup chat account when chat service is not initialized.")
                        );
                    }

                    return chatService.setupChatAccount(chatAccount)
                            .map(aBoolean1 -> {
                                // Stored on every emission from the service, whether true or
                                // false, so getSetupChatAccount reflects the last setup that
                                // reached this point.
                                setupChatAccount = chatAccount;
                                return aBoolean1;
                            });
                })
                .onErrorReturn((throwable) -> {
                    // No value is ever returned here: the stored account is cleared and the same
                    // error is rethrown, so subscribers still see failures, including a failed
                    // login check.
                    setupChatAccount = null;
                    throw Exceptions.propagate(throwable);
                });
    }

    @Override
    public Flowable<Integer> getTypingStatus() {
        return chatService.getTypingStatus();
    }

    @Override
    public Flowable<Integer> staffJoined() {
        return chatService.onJoined();
    }

    @Override
    public Observable<ChatAccount> getSetupChatAccount() {
        // An absent account is an empty stream rather than a null item, since RxJava 2 streams
        // cannot emit null.
        return setupChatAccount == null ? Observable.empty() : Observable.just(setupChatAccount);
    }

    @Override
    public Observable<Boolean> setupChatRoom(ChatRoom chatRoom) {
        // The service method is called when this method runs, but its stream is only subscribed
        // after the login check completes.
        return checkIfHasValidLogIn().andThen(chatService.setupChatRoom(chatRoom)
                .map(aBoolean1 -> {
                    setupChatRoom = chatRoom;
                    return aBoolean1;
                }))
                .onErrorReturn((throwable) -> {
                    // Same pattern as in setupChatAccount: clear the stored room, then rethrow the
                    // error.
                    setupChatRoom = null;
                    throw Exceptions.propagate(throwable);
                });
    }

    @Override
    public Observable<ChatRoom> getSetupChatRoom() {
        return setupChatRoom == null ? Observable.empty() : Observable.just(setupChatRoom);
    }

    @Override
    public Observable<Boolean> shutdown() {
        return chatService.destroy();
    }

    @Override
    public Observable<ChatMessage> getMessages(int numMessages, int startFrom) {

        // Each remote message is persisted before it is emitted. Any error, from persistence or
        // from the service stream itself, is turned into a final ChatMessageEntity(0) and the
        // stream completes, so remote failures never reach subscribers as errors; that entity then
        // passes through the isEmpty filter.
        Observable<ChatMessage> chatServiceObservable =
                chatService.getMessages(numMessages, startFrom)
                    .map(chatMessage -> {
                        try {
                            ChatMessage pChatMessage = persistChatMessage(chatMessage);
                            return pChatMessage;
                        } catch (EcException enException) {
                            throw Exceptions.propagate(enException);
                        }
                    })
                    .onErrorReturn((throwable -> {
                        Log.w("ChatDataRepository", "Unable to persist chat message entity.", throwable);
                        return new ChatMessageEntity(0);
                    }))
                    .filter((chatMessage) -> !chatMessage.isEmpty());

        // Local read is deferred by fromCallable, so it runs only when concat subscribes to it,
        // with the same two arguments as the remote call.
        Observable<ChatMessage> cacheObservable =
                Observable.fromCallable(() -> EcTutorManager.getInstance().getChatMessages(context, numMessages, startFrom))
                .flatMap(chatMessages -> Observable.fromIterable(chatMessages));

        // Concat subscribes to the local read only after the remote part completes, so messages
        // persisted by the first part are already stored when the second part runs. The local
        // result is collected into one list, deduplicated by id and sorted newest first before
        // being re-emitted.
        Observable<ChatMessage> getMsgsObservable = Observable.concat(
                chatServiceObservable.subscribeOn(threadExecutorProvider.ioScheduler()),
                cacheObservable.subscribeOn(threadExecutorProvider.ioScheduler())
                               .toList().flatMapObservable(chatMessages -> Observable.fromIterable(removeDuplicates(chatMessages)))
        );

        // Nothing above runs unless the session is authenticated when this is subscribed.
        return checkIfHasValidLogIn().andThen(getMsgsObservable);
    }

    /**
     * Removes duplicate messages from chat messages. Sorts them from newest to oldest messages.
     */
    private List<ChatMessage> removeDuplicates(List<ChatMessage> chatMessages) {
        // Keeps the first occurrence of each id and skips null entries; isInList makes this
        // quadratic in the list size.
        List<ChatMessage> distinctList = new ArrayList<>();

        for (ChatMessage chatMessage : chatMessages) {
            if (chatMessage != null && !isInList(distinctList, chatMessage)) {
                distinctList.add(chatMessage);
            }
        }

        // Descending by send date: messages sent at 10:00 and 10:05 come out with the 10:05 one
        // first.
        Collections.sort(distinctList, (t1, t2) -> t2.getDateSent().compareTo(t1.getDateSent()));

        return distinctList;
    }

    private boolean isInList(List<ChatMessage> chatMessages, ChatMessage chatMessage) {
        for (ChatMessage c : chatMessages) {
            // Two messages count as the same when their getId values compare equal with ==.
            if (c.getId() == chatMessage.getId()) return true;
        }
        return false;
    }

    @Override
    public Observable<ChatMessage> send(ChatMessage chatMessage) {
        // The message the service returns is persisted, and a storage failure ends the stream with
        // that EcException.
        return checkIfHasValidLogIn()
                .andThen(chatService.send(chatMessage))
                .map((chatMessage1 -> {
                    try {
                        return persistChatMessage(chatMessage1);
                    } catch (EcException e) {
                        e.printStackTrace();
                        throw Exceptions.propagate(e);
                    }
                }));
    }

    @Override
    public Observable<ChatMessage> send(String message) {
        // Wraps plain text in a SendChatMessageEntity with "me" as its second argument and reuses
        // the general send path, including the login check.
        return this.send(new SendChatMessageEntity(message, "me"));
    }

    @Override
    public Observable<ChatMessage> getRealTimeMessageObservable() {
        // Each incoming real-time message is persisted before delivery. The counter rises on every
        // subscribe, but doOnDispose fires only when a subscriber disposes, not when the stream
        // completes or errors.
        return chatService
                .getRealTimeMessagesObservable()
                .map(chatMessage -> {
                    try {
                        return persistChatMessage((chatMessage));
                    } catch (EcException enException) {
                        enException.printStackTrace();
                        throw Exceptions.propagate(enException);
                    }
                })
                .doOnSubscribe(disposable -> {
                    realTimeObserversCount.incrementAndGet();
                    Log.d(TAG, "Real time messaging subscription : " + realTimeObserversCount.get());
                })
                .doOnDispose(() -> {
                    realTimeObserversCount.decrementAndGet();
                    Log.d(TAG, "Real time messaging un-subscription : " + realTimeObserversCount.get());
                });
    }

    @Override
    public Observable<Integer> getUnreadCount() {
        return Observable.just(5);
    }

    @Override
    public Observable<ChatAccount> getChatAccount() {
        // A null from the manager becomes ChatAccountEntity(0) because fromCallable cannot emit
        // null; getOrCreateChatAccount treats an empty account as missing.
        return Observable.fromCallable(() -> {
            ChatAccount chatAccount = EcTutorManager.getInstance().getChatAccount(context);
            return (chatAccount == null) ? new ChatAccountEntity(0) : chatAccount;
        });
    }

    @Override
    public synchronized Observable<ChatAccount> createChatAccount() {
        // Synchronized so concurrent callers see one cache and id pair. A new creation stream is
        // built when there is none, no id is recorded, or the user's account id has changed, for
        // example from 7 to 9 after a user switch.
        if (createChatAccountCachedObservable == null ||
                accountId == null ||
                accountId != userSessionRepository.getCurrentUserAccount().getAccountId()) {

            Observable<ChatAccount> chatAccountObservable = Observable.fromCallable(() -> {
                return EcTutorManager.getInstance().postChatAccount(context);
            });

            createChatAccountCachedObservable =
                    new CachedConnectibleObservable<>(chatAccountObservable,
                            5000L);

                    // Records which user account the cached creation stream belongs to.
                    accountId = userSessionRepository.getCurrentUserAccount().getAccountId();
        }

        return createChatAccountCachedObservable.getObservable();
    }

    @Override
    public Observable<ChatAccount> getOrCreateChatAccount() {
        // A 404 from the lookup is treated like an absent account and other errors propagate; a
        // null or empty account leads to createChatAccount.
        return getChatAccount()
                .onErrorReturn((throwable) -> {
                    if (throwable instanceof EcException &&
                            ((EcException) throwable).getCode() ==
                                    EcException.Code.HTTP_404_NOT_FOUND) {
                        return new ChatAccountEntity(0);
                    } else {
                        throw Exceptions.propagate(throwable);
                    }
                })
                .flatMap(chatAccount -> {
                    if (chatAccount != null && !chatAccount.isEmpty()) {
                        return Observable.just(chatAccount);
                    }

                    return createChatAccount();
                });
    }

    @Override
    public Observable<ChatRoom> getChatRoom() {
        return Observable.fromCallable(() -> {
            ChatRoom chatRoom = EcTutorManager.getInstance().getChatRoom(context);
            return (chatRoom == null) ? new ChatRoomEntity(0) : chatRoom;
        });
    }

    @Override
    public Observable<ChatRoom> createChatRoom(int chatContext, Long dialogId) {
        // Only contexts 2, 3 and 4 set a session type; any other value, including
        // CS_GENERAL_SCRIPT, leaves it null. For context 4 this yields session type GL and,
        // through getChatScript, script GL_VIDEO_LESSON_SCRIPT (2).
        EcConstants.SessionType sessionType = null;

        switch (chatContext) {
            case GL_VIDEO_LESSON_SCRIPT:
                sessionType = EcConstants.SessionType.LT;
                break;
            case LT_LESSON_SCRIPT:
                sessionType = EcConstants.SessionType.LT;
                break;
            case LTGL_LESSON_SCRIPT:
                sessionType = EcConstants.SessionType.GL;
                break;
        }

        // Lambdas need an effectively final variable, so the switch result is copied here.
        EcConstants.SessionType finalSessionType = sessionType;
        return Observable.fromCallable(() -> {
            return EcTutorManager.getInstance().postChatRoom(
                    context,
                    getChatScript(chatContext),
                    finalSessionType,
                    dialogId
            );
        });
    }

    @Override
    public Observable<ChatRoom> getOrCreateChatRoom(int chatContext, Long dialogId) {
        // A 404 maps to an empty room and other errors propagate; getChatRoom never emits null, so
        // isEmpty alone decides whether a new room is posted.
        return getChatRoom()
                .onErrorReturn((throwable) -> {
                    if (throwable instanceof EcException &&
                            ((EcException) throwable).getCode() ==
                                    EcException.Code.HTTP_404_NOT_FOUND) {
                        return new ChatRoomEntity(0);
                    } else {
                        throw Exceptions.propagate(throwable);
                    }
                })
                .flatMap(chatRoom -> {
                    if (chatRoom.isEmpty()) {
                        return createChatRoom(chatContext, dialogId);
                    }

                    return Observable.just(chatRoom);
                });
    }

    @Override
    public Completable resendMessage(long messageId) {
        // Loads the stored message by id and pushes it through send, which re-checks login and
        // persists the result; the emitted message is discarded and only completion or error
        // remains.
        return getMessage(messageId)
                .flatMap(chatMessage -> send(chatMessage))
                .ignoreElements();
    }

    @Override
    public Completable setChatAsActive(long chatRoomId) {
        // The callable's return value is ignored by Completable; only success or the thrown error
        // matters.
        return Completable.fromCallable(() -> {
            EcTutorManager.getInstance().putStartChat(context, chatRoomId);
            return Model.IRRELEVANT_VALUE;
        });
    }

    private Observable<ChatMessage> getMessage(long messageId) {
        return Observable.fromCallable(() -> {
            return EcTutorManager.getInstance().getChatMessage(context, messageId);
        });
    }

    @Override
    public int getRealTimeMessagingCount() {
        return realTimeObserversCount.get();
    }

    @Override
    public void notifyIsTyping() throws EcException {
        chatService.sendTypingNotification();
    }

    @Override
    public void notifyStopTyping() throws EcException {
        chatService.sendStopTypingNotification();
    }

    /**
     * Deferred: authentication is checked at subscription time, not when this method is called, so
     * every new subscription checks again.
     */
    private Completable checkIfHasValidLogIn() {
        return Completable.fromCallable(() -> {
            if (!userSessionRepository.isAuthenticated()) {
                throw new EcException(EcException.Code.NO_ACTIVE_LOGIN,
                        "An authenticated login is needed before using the ChatRepository");
            }

            return Model.IRRELEVANT_VALUE;
        });
    }


    /**
     * For example, context 3 maps to LTGL_LESSON_SCRIPT (4), and any unlisted value, including 1,
     * maps to CS_GENERAL_SCRIPT.
     */
    private int getChatScript(int chatContext) {
        switch (chatContext) {
            case 2:
                return LT_LESSON_SCRIPT;
            case 3:
                return LTGL_LESSON_SCRIPT;
            case 4:
                return GL_VIDEO_LESSON_SCRIPT;
            default:
                return CS_GENERAL_SCRIPT;
        }
    }

    private Observable<ChatConfiguration> getChatConfiguration() {
        // Fetched from the manager once and stored in the field on emission; later calls reuse it
        // without a network read.
        return chatConfiguration == null
                ? Observable.fromCallable(() -> EcTutorManager.getInstance().getChatConfiguration(context))
                           .map(chatConfiguration1 -> {
                               chatConfiguration = chatConfiguration1;
                               return chatConfiguration1;
                           })
                : Observable.just(chatConfiguration);
    }

    /**
     * The manager returns the stored message; the sender name from the incoming message is copied
     * onto it, so callers see the name the service supplied.
     */
    private ChatMessage persistChatMessage(ChatMessage chatMessage) throws EcException {
        ChatMessage pchatMessage = EcTutorManager.getInstance().persistChatMessage(context, chatMessage);
        pchatMessage.setSenderName(chatMessage.getSenderName());

        return pchatMessage;
    }
}
