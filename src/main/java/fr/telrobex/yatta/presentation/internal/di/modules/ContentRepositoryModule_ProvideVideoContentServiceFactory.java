/*
 * Supplies a VideoContentApiService. get() takes a Retrofit instance from its provider and passes
 * it to ContentRepositoryModule.provideVideoContentService, whose result must not be null or a
 * NullPointerException is thrown.
 */
package fr.telrobex.yatta.presentation.internal.di.modules;

import dagger.internal.Preconditions;

import fr.telrobex.common.data.repositories.VideoContentApiService;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ContentRepositoryModule_ProvideVideoContentServiceFactory implements Provider<VideoContentApiService> {
  private final ContentRepositoryModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ContentRepositoryModule_ProvideVideoContentServiceFactory(ContentRepositoryModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public VideoContentApiService get() {
    return provideVideoContentService(module, retrofitProvider.get());
  }

  public static VideoContentApiService provideVideoContentService(ContentRepositoryModule instance, Retrofit retrofit) {
    // Can be used directly with an existing Retrofit instance; this path skips both the provider
    // and this object.
    return Preconditions.checkNotNullFromProvides(instance.provideVideoContentService(retrofit));
  }
}
