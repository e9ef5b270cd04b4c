/*
 * Supplies a RetrofitApiService that NonProxyApiModule creates from a Context resolved on each
 * get(). It throws a NullPointerException if the module returns null.
 */
package fr.telrobex.yatta.presentation.internal.di.modules;

import android.content.Context;

import dagger.internal.Preconditions;

import fr.telrobex.yatta.data.internal.api.RetrofitApiService;

import javax.inject.Provider;

public final class NonProxyApiModule_ProvideRetrofitApiServiceFactory implements Provider<RetrofitApiService> {
  private final NonProxyApiModule module;

  private final Provider<Context> context;

  public NonProxyApiModule_ProvideRetrofitApiServiceFactory(NonProxyApiModule module,
      Provider<Context> context) {
    this.module = module;
    this.context = context;
  }

  /**
   * A direct entry point for callers that already hold a Context. It performs the same module call
   * and null check as get().
   */
  public static RetrofitApiService provideRetrofitApiService(NonProxyApiModule instance,
      Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideRetrofitApiService(context));
  }

  @Override
  public RetrofitApiService get() {
    return provideRetrofitApiService(module, context.get());
  }
}
