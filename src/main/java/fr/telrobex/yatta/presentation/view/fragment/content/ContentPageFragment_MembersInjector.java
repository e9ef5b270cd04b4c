/*
 * Assigns the content view model to an existing fragment's field, leaving it null if null is
 * passed.
 */
package fr.telrobex.yatta.presentation.view.fragment.content;

import fr.telrobex.yatta.presentation.presenter.ContentViewModel;

public final class ContentPageFragment_MembersInjector {
  public static void injectViewModel(ContentPageFragment instance, ContentViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
