/*
 * Supplies a MyListViewModel. get() resolves a MyListViewModelFactory, the type nested in
 * MyListModule, and passes it to MyListModule.provideViewModel.
 */
package fr.telrobex.yatta.presentation.internal.di.modules;

import dagger.internal.Preconditions;

import fr.telrobex.yatta.presentation.presenter.bookmarks.MyListViewModel;

import javax.inject.Provider;

public final class MyListModule_ProvideViewModelFactory implements Provider<MyListViewModel> {
  private final MyListModule module;

  /**
   * This field uses the nested MyListModule.MyListViewModelFactory type. Moving that class out of
   * the module would change this field, the constructor and the static method signature.
   */
  private final Provider<MyListModule.MyListViewModelFactory> viewModelFactory;

  public MyListModule_ProvideViewModelFactory(MyListModule module,
      Provider<MyListModule.MyListViewModelFactory> viewModelFactory) {
    this.module = module;
    this.viewModelFactory = viewModelFactory;
  }

  public static MyListViewModel provideViewModel(MyListModule instance,
      MyListModule.MyListViewModelFactory viewModelFactory) {
    return Preconditions.checkNotNullFromProvides(instance.provideViewModel(viewModelFactory));
  }

  @Override
  public MyListViewModel get() {
    // A null view model throws a NullPointerException.
    return provideViewModel(module, viewModelFactory.get());
  }
}
