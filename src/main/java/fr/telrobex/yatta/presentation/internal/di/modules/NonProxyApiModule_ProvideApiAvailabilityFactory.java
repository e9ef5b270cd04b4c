/*
 * Supplies ApiAvailability from NonProxyApiModule.provideApiAvailability, asking the module again
 * on each get().
 */
package fr.telrobex.yatta.presentation.internal.di.modules;

import dagger.internal.Preconditions;

import fr.telrobex.yatta.data.device.ApiAvailability;

import javax.inject.Provider;

public final class NonProxyApiModule_ProvideApiAvailabilityFactory implements Provider<ApiAvailability> {
  private final NonProxyApiModule module;

  public NonProxyApiModule_ProvideApiAvailabilityFactory(NonProxyApiModule module) {
    this.module = module;
  }

  public static ApiAvailability provideApiAvailability(NonProxyApiModule instance) {
    // Unlike the Context-taking NonProxyApiModule bindings in this package, this one needs no
    // Context. A null ApiAvailability throws a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideApiAvailability());
  }

  @Override
  public ApiAvailability get() {
    return provideApiAvailability(module);
  }
}
