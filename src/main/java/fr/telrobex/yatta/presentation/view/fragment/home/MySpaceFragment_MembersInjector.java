package fr.telrobex.yatta.presentation.view.fragment.home;

import fr.telrobex.yatta.presentation.presenter.offline.OffLineViewModel;

/**
 * Assigns the offline view model to an existing fragment's field, which must not be private
 * because it is assigned from this class.
 */
public final class MySpaceFragment_MembersInjector {
  public static void injectOffLineViewModel(MySpaceFragment instance,
      OffLineViewModel offLineViewModel) {
    instance.offLineViewModel = offLineViewModel;
  }
}
