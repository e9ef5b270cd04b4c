/*
 * Supplies a UAirship by calling the module's provideUAirship$telrobex_apps method, which takes no
 * arguments, and passing the result through a not-null check.
 */
package fr.telrobex.yatta.presentation.internal.di.modules;

import com.urbanairship.UAirship;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AirshipModule_ProvideUAirship$app_prodFtvReleaseFactory implements Provider<UAirship> {
  private final AirshipModule module;

  public AirshipModule_ProvideUAirship$app_prodFtvReleaseFactory(AirshipModule module) {
    this.module = module;
  }

  @Override
  public UAirship get() {
    return provideUAirship$app_prodFtvRelease(module);
  }

  public static UAirship provideUAirship$app_prodFtvRelease(AirshipModule instance) {
    // checkNotNullFromProvides throws a NullPointerException when the module returns null, so
    // get() never yields null.
    return Preconditions.checkNotNullFromProvides(instance.provideUAirship$telrobex_apps());
  }
}
