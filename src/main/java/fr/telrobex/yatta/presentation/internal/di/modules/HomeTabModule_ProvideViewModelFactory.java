/*
 * Supplies a PageViewModel for the home tab by resolving a HomeTabViewModelFactory on each get()
 * and passing it to HomeTabModule.provideViewModel.
 */
package fr.telrobex.yatta.presentation.internal.di.modules;

import dagger.internal.Preconditions;

import fr.telrobex.yatta.presentation.presenter.page.PageViewModel;

import javax.inject.Provider;

public final class HomeTabModule_ProvideViewModelFactory implements Provider<PageViewModel> {
  private final HomeTabModule module;

  /**
   * The factory is looked up on each get() call rather than at construction, so building this
   * provider does not build the factory.
   */
  private final Provider<HomeTabViewModelFactory> viewModelFactory;

  public HomeTabModule_ProvideViewModelFactory(HomeTabModule module,
      Provider<HomeTabViewModelFactory> viewModelFactory) {
    this.module = module;
    this.viewModelFactory = viewModelFactory;
  }

  public static PageViewModel provideViewModel(HomeTabModule instance,
      HomeTabViewModelFactory viewModelFactory) {
    return Preconditions.checkNotNullFromProvides(instance.provideViewModel(viewModelFactory));
  }

  @Override
  public PageViewModel get() {
    return provideViewModel(module, viewModelFactory.get());
  }
}
