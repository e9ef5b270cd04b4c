package fr.telrobex.yatta.presentation.view.fragment.home;

import fr.telrobex.yatta.presentation.presenter.myspace.MySpaceTabViewModel;

/**
 * Writes the space tab view model into an existing bookmarks fragment's field, named
 * mySpaceTabViewModel, with no null check.
 */
public final class MyBookmarksTabFragment_MembersInjector {
  public static void injectMySpaceTabViewModel(MyBookmarksTabFragment instance,
      MySpaceTabViewModel mySpaceTabViewModel) {
    instance.mySpaceTabViewModel = mySpaceTabViewModel;
  }
}
