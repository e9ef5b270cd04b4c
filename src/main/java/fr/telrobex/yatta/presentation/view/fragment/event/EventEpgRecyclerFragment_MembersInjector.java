/*
 * Assigns the EPG view model to an existing fragment's field, leaving it null if null is passed.
 */
package fr.telrobex.yatta.presentation.view.fragment.event;

import fr.telrobex.yatta.presentation.presenter.epg.EpgViewModel;

public final class EventEpgRecyclerFragment_MembersInjector {
  public static void injectViewModel(EventEpgRecyclerFragment instance, EpgViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
