/*
 * Hands an EpgViewModel to an EpgFragment by assigning it directly to the fragment's viewModel
 * field.
 */
package fr.telrobex.yatta.presentation.view.fragment.home.channeltab;

import fr.telrobex.yatta.presentation.presenter.epg.EpgViewModel;

public final class EpgFragment_MembersInjector {
  public static void injectViewModel(EpgFragment instance, EpgViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
