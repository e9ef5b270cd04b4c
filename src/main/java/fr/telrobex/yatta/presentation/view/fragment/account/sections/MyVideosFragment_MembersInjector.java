/*
 * Writes the page view model into an existing fragment's field, which must not be private because
 * this class assigns it directly.
 */
package fr.telrobex.yatta.presentation.view.fragment.account.sections;

import fr.telrobex.yatta.presentation.presenter.content.MyVideosPageViewModel;

public final class MyVideosFragment_MembersInjector {
  public static void injectViewModel(MyVideosFragment instance, MyVideosPageViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
