/*
 * Sets an EventDisciplinesFragment's viewModel field from outside the fragment, assigning whatever
 * is passed, null included.
 */
package fr.telrobex.yatta.presentation.view.fragment.event;

import fr.telrobex.yatta.presentation.presenter.event.DisciplinesViewModel;

public final class EventDisciplinesFragment_MembersInjector {
  public static void injectViewModel(EventDisciplinesFragment instance,
      DisciplinesViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
