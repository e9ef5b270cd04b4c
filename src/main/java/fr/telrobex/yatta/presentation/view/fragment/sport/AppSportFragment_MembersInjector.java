/*
 * Two independent static setters fill an AppSportFragment's view model and installation verifier
 * fields, and each can run alone and in either order.
 */
package fr.telrobex.yatta.presentation.view.fragment.sport;

import fr.telrobex.yatta.data.sport.AppSportInstallationVerifier;
import fr.telrobex.yatta.presentation.presenter.sport.AppSportViewModel;

public final class AppSportFragment_MembersInjector {
  public static void injectViewModel(AppSportFragment instance, AppSportViewModel viewModel) {
    instance.viewModel = viewModel;
  }

  public static void injectVerifier(AppSportFragment instance,
      AppSportInstallationVerifier verifier) {
    instance.verifier = verifier;
  }
}
