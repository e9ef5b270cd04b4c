/*
 * Writes the presenter and the navigation-tracking view model straight into fields of an already
 * created CastActivity, so those fields must not be private.
 */
package fr.telrobex.yatta.presentation.view.activity;

import fr.telrobex.yatta.presentation.presenter.TrackingTabOrNavBarViewModel;
import fr.telrobex.yatta.presentation.presenter.video.CastPresenter;

public final class CastActivity_MembersInjector {
  public static void injectMCastPresenter(CastActivity instance, CastPresenter mCastPresenter) {
    instance.mCastPresenter = mCastPresenter;
  }

  /**
   * Independent of the presenter setter: the two may run in either order, and a repeat call
   * overwrites the field.
   */
  public static void injectTrackingNavBar(CastActivity instance,
      TrackingTabOrNavBarViewModel trackingNavBar) {
    instance.trackingNavBar = trackingNavBar;
  }
}
