/*
 * Static helper that stores an OffLineViewModel into a ProgramPageFragment's offLineViewModel
 * field, with no check on the value passed.
 */
package fr.telrobex.yatta.presentation.view.fragment.program;

import fr.telrobex.yatta.presentation.presenter.offline.OffLineViewModel;

public final class ProgramPageFragment_MembersInjector {
  public static void injectOffLineViewModel(ProgramPageFragment instance,
      OffLineViewModel offLineViewModel) {
    instance.offLineViewModel = offLineViewModel;
  }
}
