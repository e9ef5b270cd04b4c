/*
 * Assigns the given deeplink view model to an existing activity's field, with no null check on
 * either argument.
 */
package fr.telrobex.yatta.presentation.view.activity;

import fr.telrobex.yatta.presentation.presenter.deeplinks.DeeplinkViewModel;

public final class DeeplinkActivity_MembersInjector {
  public static void injectViewModel(DeeplinkActivity instance, DeeplinkViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
