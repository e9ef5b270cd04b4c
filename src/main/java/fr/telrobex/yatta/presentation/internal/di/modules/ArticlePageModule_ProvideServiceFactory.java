/*
 * Supplies an ArticleApiService for the article page. The Retrofit instance from its provider goes
 * to ArticlePageModule.provideService, and a null result raises a NullPointerException.
 */
package fr.telrobex.yatta.presentation.internal.di.modules;

import dagger.internal.Preconditions;

import fr.telrobex.common.data.article.ArticleApiService;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ArticlePageModule_ProvideServiceFactory implements Provider<ArticleApiService> {
  private final ArticlePageModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ArticlePageModule_ProvideServiceFactory(ArticlePageModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ArticleApiService get() {
    // Retrofit is requested on every get(); whether the same instance comes back depends on the
    // provider passed to the constructor.
    return provideService(module, retrofitProvider.get());
  }

  public static ArticleApiService provideService(ArticlePageModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.provideService(retrofit));
  }
}
