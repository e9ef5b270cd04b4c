package fr.telrobex.yatta.presentation.view.activity;

import fr.telrobex.yatta.presentation.presenter.login.LoginViewModel;

/**
 * Writes the login view model into an existing activity's field without checks, so a null argument
 * leaves it null.
 */
public final class LoginActivity_MembersInjector {
  public static void injectLoginViewModel(LoginActivity instance, LoginViewModel loginViewModel) {
    instance.loginViewModel = loginViewModel;
  }
}
