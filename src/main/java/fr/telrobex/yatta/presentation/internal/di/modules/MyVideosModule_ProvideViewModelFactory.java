/*
 * Supplies a MyVideosPageViewModel. get() resolves a MyVideosViewModelFactory and lets
 * MyVideosModule.provideViewModel build the view model from it.
 */
package fr.telrobex.yatta.presentation.internal.di.modules;

import dagger.internal.Preconditions;

import fr.telrobex.yatta.presentation.presenter.content.MyVideosPageViewModel;

import javax.inject.Provider;

public final class MyVideosModule_ProvideViewModelFactory implements Provider<MyVideosPageViewModel> {
  private final MyVideosModule module;

  /**
   * Fetched on each get(). Constructing this provider does no work beyond storing the module and
   * this provider.
   */
  private final Provider<MyVideosViewModelFactory> viewModelFactory;

  public MyVideosModule_ProvideViewModelFactory(MyVideosModule module,
      Provider<MyVideosViewModelFactory> viewModelFactory) {
    this.module = module;
    this.viewModelFactory = viewModelFactory;
  }

  public static MyVideosPageViewModel provideViewModel(MyVideosModule instance,
      MyVideosViewModelFactory viewModelFactory) {
    // A null view model throws a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideViewModel(viewModelFactory));
  }

  @Override
  public MyVideosPageViewModel get() {
    return provideViewModel(module, viewModelFactory.get());
  }
}
