/*
 * Stores the given OffLineViewModel in the offLineViewModel field of a TabsProgramPageFragment,
 * replacing whatever it held.
 */
package fr.telrobex.yatta.presentation.view.fragment.program;

import fr.telrobex.yatta.presentation.presenter.offline.OffLineViewModel;

public final class TabsProgramPageFragment_MembersInjector {
  public static void injectOffLineViewModel(TabsProgramPageFragment instance,
      OffLineViewModel offLineViewModel) {
    instance.offLineViewModel = offLineViewModel;
  }
}
