/*
 * Writes a time provider, stored in the field named timeWrapper, and the EPG view model into an
 * existing fragment's fields, in either order.
 */
package fr.telrobex.yatta.presentation.view.fragment.event;

import fr.telrobex.common.provider.TimeProvider;
import fr.telrobex.yatta.presentation.presenter.eventepg.EventEpgViewModel;

public final class EventEpgFragment_MembersInjector {
  public static void injectTimeWrapper(EventEpgFragment instance, TimeProvider timeWrapper) {
    instance.timeWrapper = timeWrapper;
  }

  public static void injectViewModel(EventEpgFragment instance, EventEpgViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
