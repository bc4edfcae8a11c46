/*
 * Sets up the current user session at startup by loading the active account from the account cache
 * and storing it as the session's current user account. The load runs on the I/O scheduler and the
 * result is delivered on the post-execution scheduler, so the session repository is updated there.
 * A failed load leaves the session with a null current account.
 */
package com.galteren.android.core.newarchitecture.domain.usecase.implementations;

import android.content.Context;

import com.galteren.android.core.newarchitecture.domain.executors.contracts.PostExecutionThread;
import com.galteren.android.core.newarchitecture.domain.executors.contracts.ThreadExecutorProvider;
import com.galteren.android.core.newarchitecture.domain.repository.AccountRepository;
import com.galteren.android.core.newarchitecture.domain.repository.UserSessionRepository;
import com.galteren.android.core.newarchitecture.domain.usecase.contract.SetupUserSessionUseCase;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Implementation of {@link SetupUserSessionUseCase}
 */
@Singleton
public class SetupUserSession implements SetupUserSessionUseCase {

    /**
     * Set once by the injected constructor.
     */
    Context context;
    UserSessionRepository userSessionRepository;
    AccountRepository accountRepository;
    ThreadExecutorProvider threadExecutorProvider;
    PostExecutionThread postExecutionThread;

    @Inject
    SetupUserSession(
            Context context,
            UserSessionRepository userSessionRepository,
            AccountRepository accountRepository,
            ThreadExecutorProvider threadExecutorProvider,
            PostExecutionThread postExecutionThread
    ) {
        this.context = context;
        this.userSessionRepository = userSessionRepository;
        this.accountRepository = accountRepository;
        this.threadExecutorProvider = threadExecutorProvider;
        this.postExecutionThread = postExecutionThread;
    }

    /**
     * Returns right after subscribing. The current account is set later, asynchronously, so code
     * that reads the session straight after setup may not see it yet. Calling setup again starts
     * another independent load.
     */
    @Override
    public void setup() {
        //Initiate user account session.
        accountRepository.getActiveAccountFromCache()
                .subscribeOn(threadExecutorProvider.ioScheduler())
                .observeOn(postExecutionThread.getScheduler())
                .subscribe(
                        // Storing active user account as Current User Account
                        account -> userSessionRepository.setCurrentUserAccount(account),
                        throwable -> {
                            // On any error the trace is printed and the current account is set to
                            // null, overwriting any account stored earlier, so the session is left
                            // with no user.
                            throwable.printStackTrace();
                            userSessionRepository.setCurrentUserAccount(null);
                        }
                );
    }
}
