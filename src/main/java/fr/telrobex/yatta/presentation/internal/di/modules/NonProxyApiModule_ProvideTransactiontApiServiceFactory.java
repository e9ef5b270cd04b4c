/*
 * Supplies a TransactionApiService. get() resolves a Context and passes it to
 * NonProxyApiModule.provideTransactiontApiService.
 */
package fr.telrobex.yatta.presentation.internal.di.modules;

import android.content.Context;

import dagger.internal.Preconditions;

import fr.telrobex.yatta.data.internal.api.TransactionApiService;

import javax.inject.Provider;

public final class NonProxyApiModule_ProvideTransactiontApiServiceFactory implements Provider<TransactionApiService> {
  private final NonProxyApiModule module;

  /**
   * Resolved on each get(), before the module is called.
   */
  private final Provider<Context> context;

  public NonProxyApiModule_ProvideTransactiontApiServiceFactory(NonProxyApiModule module,
      Provider<Context> context) {
    this.module = module;
    this.context = context;
  }

  /**
   * Mirrors the module method's name and passes the Context straight through. A null service
   * throws a NullPointerException.
   */
  public static TransactionApiService provideTransactiontApiService(NonProxyApiModule instance,
      Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideTransactiontApiService(context));
  }

  @Override
  public TransactionApiService get() {
    return provideTransactiontApiService(module, context.get());
  }
}
