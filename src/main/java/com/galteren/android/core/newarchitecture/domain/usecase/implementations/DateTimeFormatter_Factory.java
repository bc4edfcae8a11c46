/*
 * Dagger Factory that builds a new DateTimeFormatter from the context and session-repository
 * providers on every get(). It keeps no instance itself, so each call yields a fresh formatter
 * with its own lazily built formats.
 */
package com.galteren.android.core.newarchitecture.domain.usecase.implementations;

import android.content.Context;

import com.galteren.android.core.newarchitecture.domain.repository.UserSessionRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DateTimeFormatter_Factory implements Factory<DateTimeFormatter> {
  private final Provider<Context> contextProvider;

  private final Provider<UserSessionRepository> userSessionRepositoryProvider;

  public DateTimeFormatter_Factory(
      Provider<Context> contextProvider,
      Provider<UserSessionRepository> userSessionRepositoryProvider) {
    // These asserts run only when assertions are enabled; otherwise a null provider surfaces later
    // as a NullPointerException in get().
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert userSessionRepositoryProvider != null;
    this.userSessionRepositoryProvider = userSessionRepositoryProvider;
  }

  /**
   * Pulls both dependencies from their providers at call time, not when the factory is created.
   */
  @Override
  public DateTimeFormatter get() {
    return new DateTimeFormatter(contextProvider.get(), userSessionRepositoryProvider.get());
  }

  /**
   * Static entry point that does the same as the constructor.
   */
  public static Factory<DateTimeFormatter> create(
      Provider<Context> contextProvider,
      Provider<UserSessionRepository> userSessionRepositoryProvider) {
    return new DateTimeFormatter_Factory(contextProvider, userSessionRepositoryProvider);
  }
}
