/*
 * Hands Dagger a DateTimeFormatterUseCase by fetching a DateTimeFormatter from its provider and
 * routing it through PointsExplanationModule.provideDateTimeFormatterUseCase, which returns it as
 * is. The factory keeps no state beyond the module and the provider.
 */
package com.galteren.android.core.newarchitecture.injection.modules;

import com.galteren.android.core.newarchitecture.domain.usecase.contract.DateTimeFormatterUseCase;
import com.galteren.android.core.newarchitecture.domain.usecase.implementations.DateTimeFormatter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PointsExplanationModule_ProvideDateTimeFormatterUseCaseFactory implements Factory<DateTimeFormatterUseCase> {
  private final PointsExplanationModule module;

  private final Provider<DateTimeFormatter> dateTimeFormatterProvider;

  public PointsExplanationModule_ProvideDateTimeFormatterUseCaseFactory(PointsExplanationModule module, Provider<DateTimeFormatter> dateTimeFormatterProvider) {  
    // These null checks depend on JVM assertions being on. With them off, a null module or
    // provider surfaces as a NullPointerException in get() instead.
    assert module != null;
    this.module = module;
    assert dateTimeFormatterProvider != null;
    this.dateTimeFormatterProvider = dateTimeFormatterProvider;
  }

  @Override 
  public DateTimeFormatterUseCase get() {  
    // The provider is asked first and its result goes straight into the module method. A null
    // return is rejected by checkNotNull with a NullPointerException carrying this message.
    return Preconditions.checkNotNull(
        module.provideDateTimeFormatterUseCase(dateTimeFormatterProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Same effect as the constructor, returned as the Factory interface.
   */
  public static Factory<DateTimeFormatterUseCase> create(PointsExplanationModule module,   Provider<DateTimeFormatter> dateTimeFormatterProvider) {  
    return new PointsExplanationModule_ProvideDateTimeFormatterUseCaseFactory(module, dateTimeFormatterProvider);
  }

}
