/*
 * Supplies a LoginViewModel. get() resolves a LoginViewModelFactory and passes it to
 * LoginModule.provideViewModel, which builds the view model.
 */
package fr.telrobex.yatta.presentation.internal.di.modules;

import dagger.internal.Preconditions;

import fr.telrobex.yatta.presentation.presenter.login.LoginViewModel;

import javax.inject.Provider;

public final class LoginModule_ProvideViewModelFactory implements Provider<LoginViewModel> {
  private final LoginModule module;

  /**
   * This is resolved on every get(), before the module call. The same module instance is reused
   * for each call.
   */
  private final Provider<LoginViewModelFactory> viewModelFactory;

  public LoginModule_ProvideViewModelFactory(LoginModule module,
      Provider<LoginViewModelFactory> viewModelFactory) {
    this.module = module;
    this.viewModelFactory = viewModelFactory;
  }

  public static LoginViewModel provideViewModel(LoginModule instance,
      LoginViewModelFactory viewModelFactory) {
    // A null view model throws a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideViewModel(viewModelFactory));
  }

  @Override
  public LoginViewModel get() {
    return provideViewModel(module, viewModelFactory.get());
  }
}
