/*
 * Fills the two view-model fields of a MyDownloadedVideoTabFragment through static setters, one
 * per field.
 */
package fr.telrobex.yatta.presentation.view.fragment.home.myspace;

import fr.telrobex.yatta.presentation.presenter.myspace.MySpaceTabViewModel;
import fr.telrobex.yatta.presentation.presenter.offline.OffLineViewModel;

public final class MyDownloadedVideoTabFragment_MembersInjector {
  public static void injectMySpaceTabViewModel(MyDownloadedVideoTabFragment instance,
      MySpaceTabViewModel mySpaceTabViewModel) {
    instance.mySpaceTabViewModel = mySpaceTabViewModel;
  }

  /**
   * The offline view model lands in the field named viewModel, not in a field named after its
   * type.
   */
  public static void injectViewModel(MyDownloadedVideoTabFragment instance,
      OffLineViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
