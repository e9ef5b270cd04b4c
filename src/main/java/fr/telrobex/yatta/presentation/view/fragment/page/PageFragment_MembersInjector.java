/*
 * Sets a PageFragment's viewModel field to the given PageViewModel by direct assignment, with no
 * null check.
 */
package fr.telrobex.yatta.presentation.view.fragment.page;

import fr.telrobex.yatta.presentation.presenter.page.PageViewModel;

public final class PageFragment_MembersInjector {
  public static void injectViewModel(PageFragment instance, PageViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
