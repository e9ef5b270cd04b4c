/*
 * Assigns the given TabsPageViewModel straight into the viewModel field of a TabsPageFragment,
 * without checking for null.
 */
package fr.telrobex.yatta.presentation.view.fragment.page;

import fr.telrobex.yatta.presentation.presenter.page.TabsPageViewModel;

public final class TabsPageFragment_MembersInjector {
  public static void injectViewModel(TabsPageFragment instance, TabsPageViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
