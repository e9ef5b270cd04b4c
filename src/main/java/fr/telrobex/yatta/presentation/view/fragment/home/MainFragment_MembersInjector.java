/*
 * Writes four dependencies into an existing MainFragment's fields: the presenter, the consent
 * wrapper, the offline view model and the tracking view model.
 */
package fr.telrobex.yatta.presentation.view.fragment.home;

import fr.telrobex.cmp.CmpWrapper;
import fr.telrobex.yatta.presentation.presenter.TrackingTabOrNavBarViewModel;
import fr.telrobex.yatta.presentation.presenter.offline.OffLineViewModel;
import fr.telrobex.yatta.presentation.presenter.user.MainPresenter;

public final class MainFragment_MembersInjector {
  /**
   * Each setter here assigns one field independently, so they may be called in any order, and none
   * of them checks for null.
   */
  public static void injectMainPresenter(MainFragment instance, MainPresenter mainPresenter) {
    instance.mainPresenter = mainPresenter;
  }

  public static void injectCmpWrapper(MainFragment instance, CmpWrapper cmpWrapper) {
    instance.cmpWrapper = cmpWrapper;
  }

  public static void injectOffLineViewModel(MainFragment instance,
      OffLineViewModel offLineViewModel) {
    instance.offLineViewModel = offLineViewModel;
  }

  /**
   * The tracking view model lands in the field named trackingViewModel, whereas CastActivity keeps
   * the same type in a field named trackingNavBar.
   */
  public static void injectTrackingViewModel(MainFragment instance,
      TrackingTabOrNavBarViewModel trackingViewModel) {
    instance.trackingViewModel = trackingViewModel;
  }
}
