/*
 * Handles the landing screen's one action by forwarding a connect click to
 * LoginNavigation.goToConnect with false; the factory builds the view model with the navigation
 * held by LoginNavigationModule.
 */
package fr.telrobex.login.tv.view.landing

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import fr.telrobex.login.tv.di.LoginNavigationModule
import fr.telrobex.login.tv.navigation.LoginNavigation
import kotlin.reflect.KClass

class LandingViewModel(
  val loginNavigation: LoginNavigation
) : ViewModel() {
  fun onConnectButtonClick() {
    loginNavigation.goToConnect(false)
  }

  companion object {
    val factory: ViewModelProvider.Factory = object : ViewModelProvider.Factory {
      // The cast is unchecked because the factory returns a LandingViewModel whatever modelClass
      // is requested.
      @Suppress("UNCHECKED_CAST")
      override fun <T : ViewModel> create(modelClass: KClass<T>, extras: CreationExtras): T {
        return LandingViewModel(
          loginNavigation = LoginNavigationModule.loginNavigation
        ) as T
      }
    }
  }
}
