/*
 * Supplies a MySpaceTabViewModel by resolving a MySpaceTabViewModelFactory and handing it to
 * MySpaceTabModule.provideViewModel on each get().
 */
package fr.telrobex.yatta.presentation.internal.di.modules;

import dagger.internal.Preconditions;

import fr.telrobex.yatta.presentation.presenter.myspace.MySpaceTabViewModel;

import javax.inject.Provider;

public final class MySpaceTabModule_ProvideViewModelFactory implements Provider<MySpaceTabViewModel> {
  private final MySpaceTabModule module;

  private final Provider<MySpaceTabViewModelFactory> viewModelFactory;

  public MySpaceTabModule_ProvideViewModelFactory(MySpaceTabModule module,
      Provider<MySpaceTabViewModelFactory> viewModelFactory) {
    this.module = module;
    this.viewModelFactory = viewModelFactory;
  }

  /**
   * Both get() and direct callers use this method, and it is the only place the null check is
   * applied. A null view model therefore throws a NullPointerException on either path.
   */
  public static MySpaceTabViewModel provideViewModel(MySpaceTabModule instance,
      MySpaceTabViewModelFactory viewModelFactory) {
    return Preconditions.checkNotNullFromProvides(instance.provideViewModel(viewModelFactory));
  }

  @Override
  public MySpaceTabViewModel get() {
    return provideViewModel(module, viewModelFactory.get());
  }
}
