/*
 * Supplies a RecommendationNodeApiService that NonProxyApiModule builds from an Android Context.
 * get() resolves the Context first, then calls the module, and rejects a null service.
 */
package fr.telrobex.yatta.presentation.internal.di.modules;

import android.content.Context;

import dagger.internal.Preconditions;

import fr.telrobex.yatta.data.internal.api.RecommendationNodeApiService;

import javax.inject.Provider;

public final class NonProxyApiModule_ProvideRecommendationNodeApiServiceFactory implements Provider<RecommendationNodeApiService> {
  private final NonProxyApiModule module;

  /**
   * The Context comes from its own provider on each get(). Which Context is supplied is decided by
   * that binding, not here.
   */
  private final Provider<Context> context;

  public NonProxyApiModule_ProvideRecommendationNodeApiServiceFactory(NonProxyApiModule module,
      Provider<Context> context) {
    this.module = module;
    this.context = context;
  }

  public static RecommendationNodeApiService provideRecommendationNodeApiService(
      NonProxyApiModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideRecommendationNodeApiService(context));
  }

  @Override
  public RecommendationNodeApiService get() {
    return provideRecommendationNodeApiService(module, context.get());
  }
}
