package fr.telrobex.yatta.presentation.internal.di.modules;

import com.urbanairship.UAirship;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LoginModule_ProvideAirShipFactory implements Provider<UAirship> {
  private final LoginModule module;

  public LoginModule_ProvideAirShipFactory(LoginModule module) {
    this.module = module;
  }

  /**
   * The UAirship instance comes only from the module. A null one is rejected with a
   * NullPointerException.
   */
  public static UAirship provideAirShip(LoginModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideAirShip());
  }

  @Override
  public UAirship get() {
    return provideAirShip(module);
  }
}
