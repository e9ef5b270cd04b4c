/*
 * Sets the two dependencies of a ChannelsTabFragment by writing straight into its fields. Each
 * static method assigns one field and returns nothing.
 */
package fr.telrobex.yatta.presentation.view.fragment.home.channeltab;

import fr.telrobex.common.provider.TimeProvider;
import fr.telrobex.yatta.presentation.presenter.channel.ChannelsTabViewModel;

public final class ChannelsTabFragment_MembersInjector {
  public static void injectViewModel(ChannelsTabFragment instance,
      ChannelsTabViewModel viewModel) {
    instance.viewModel = viewModel;
  }

  public static void injectTimeWrapper(ChannelsTabFragment instance, TimeProvider timeWrapper) {
    instance.timeWrapper = timeWrapper;
  }
}
