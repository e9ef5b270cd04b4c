/*
 * Builds an ArticleApiService from a Retrofit instance. get() takes Retrofit from its provider and
 * passes it, with the module, to the static provideService, which calls the module and rejects
 * null.
 */
package fr.telrobex.yatta.presentation.internal.di.modules;

import dagger.internal.Preconditions;

import fr.telrobex.common.data.article.ArticleApiService;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class AllArticlesModule_ProvideServiceFactory implements Provider<ArticleApiService> {
  private final AllArticlesModule module;

  private final Provider<Retrofit> retrofitProvider;

  public AllArticlesModule_ProvideServiceFactory(AllArticlesModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ArticleApiService get() {
    return provideService(module, retrofitProvider.get());
  }

  /**
   * Can be called without this object when a Retrofit instance is already at hand; the module
   * decides how the service is built from it.
   */
  public static ArticleApiService provideService(AllArticlesModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.provideService(retrofit));
  }
}
