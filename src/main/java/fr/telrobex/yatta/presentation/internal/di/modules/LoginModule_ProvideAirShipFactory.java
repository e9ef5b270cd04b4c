package fr.telrobex.yatta.presentation.internal.di.modules;

import fr.telrobex.yatta.data.internal.receiver.UAirshipWrapper;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LoginModule_ProvideAirShipFactory implements Provider<UAirshipWrapper> {
  private final LoginModule module;

  public LoginModule_ProvideAirShipFactory(LoginModule module) {
    this.module = module;
  }

  /**
   * The UAirshipWrapper instance comes only from the module. A null one is rejected with a
   * NullPointerException.
   */
  public static UAirshipWrapper provideAirShip(LoginModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideAirShip());
  }

  @Override
  public UAirshipWrapper get() {
    return provideAirShip(module);
  }
}
