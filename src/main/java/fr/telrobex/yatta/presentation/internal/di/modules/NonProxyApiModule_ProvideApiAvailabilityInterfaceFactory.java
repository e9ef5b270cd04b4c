/*
 * Returns the module's API availability interface, and throws a NullPointerException with a fixed
 * message when the module supplies null instead of an instance.
 */
package fr.telrobex.yatta.presentation.internal.di.modules;

import dagger.internal.Preconditions;

import fr.telrobex.yatta.data.device.ApiAvailabilityInterface;

import javax.inject.Provider;

public final class NonProxyApiModule_ProvideApiAvailabilityInterfaceFactory {
  public static ApiAvailabilityInterface provideApiAvailabilityInterface(NonProxyApiModule instance) {
    return Preconditions.checkNotNull(instance.provideApiAvailabilityInterface(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
