/*
 * Gives an OkooFragment its view model and its installation verifier, each through a static method
 * that writes one field directly, and neither method checks for null.
 */
package fr.telrobex.yatta.presentation.view.fragment.okoo;

import fr.telrobex.yatta.data.okoo.OkooAppInstallationVerifier;
import fr.telrobex.yatta.presentation.presenter.okoo.OkooViewModel;

public final class OkooFragment_MembersInjector {
  public static void injectViewModel(OkooFragment instance, OkooViewModel viewModel) {
    instance.viewModel = viewModel;
  }

  public static void injectVerifier(OkooFragment instance, OkooAppInstallationVerifier verifier) {
    instance.verifier = verifier;
  }
}
