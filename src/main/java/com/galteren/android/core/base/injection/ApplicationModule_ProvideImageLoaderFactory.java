package com.galteren.android.core.base.injection;

import com.galteren.android.core.newarchitecture.domain.ImageLoader;
import com.galteren.android.core.newarchitecture.domain.PicassoImageLoader;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies ImageLoader. A PicassoImageLoader is fetched from its provider on every get() and
 * returned through ApplicationModule.provideImageLoader, with a null result rejected as a
 * NullPointerException with the shown message.
 */
public final class ApplicationModule_ProvideImageLoaderFactory implements Factory<ImageLoader> {
  private final ApplicationModule module;
  private final Provider<PicassoImageLoader> picassoImageLoaderProvider;

  public ApplicationModule_ProvideImageLoaderFactory(
      ApplicationModule module, Provider<PicassoImageLoader> picassoImageLoaderProvider) {
    // These argument checks run only with assertions enabled; otherwise a null shows up as a
    // NullPointerException when get() is first called.
    assert module != null;
    this.module = module;
    assert picassoImageLoaderProvider != null;
    this.picassoImageLoaderProvider = picassoImageLoaderProvider;
  }

  @Override
  public ImageLoader get() {
    return Preconditions.checkNotNull(
        module.provideImageLoader(picassoImageLoaderProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static equivalent of the constructor, with no extra checks.
   */
  public static Factory<ImageLoader> create(
      ApplicationModule module, Provider<PicassoImageLoader> picassoImageLoaderProvider) {
    return new ApplicationModule_ProvideImageLoaderFactory(module, picassoImageLoaderProvider);
  }
}
