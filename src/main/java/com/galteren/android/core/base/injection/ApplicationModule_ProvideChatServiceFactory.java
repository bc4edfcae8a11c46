package com.galteren.android.core.base.injection;

import com.galteren.android.core.newarchitecture.data.repository.ChatDataRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the chat service by calling ApplicationModule.provideChatService, which needs no other
 * bindings, so this factory holds only the module.
 */
public final class ApplicationModule_ProvideChatServiceFactory
    implements Factory<ChatDataRepository.ChatService> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideChatServiceFactory(ApplicationModule module) {
    assert module != null;
    this.module = module;
  }

  /**
   * That module method builds a new object each time, so this null check never fires, and repeated
   * calls here return distinct instances.
   */
  @Override
  public ChatDataRepository.ChatService get() {
    return Preconditions.checkNotNull(
        module.provideChatService(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ChatDataRepository.ChatService> create(ApplicationModule module) {
    return new ApplicationModule_ProvideChatServiceFactory(module);
  }
}
