/*
 * Supplies a PageViewModel for the overseas page by resolving an OverseasPageViewModelFactory and
 * passing it to OverseasPageModule.provideViewModel on each get().
 */
package fr.telrobex.yatta.presentation.internal.di.modules;

import dagger.internal.Preconditions;

import fr.telrobex.yatta.presentation.presenter.page.PageViewModel;

import javax.inject.Provider;

public final class OverseasPageModule_ProvideViewModelFactory implements Provider<PageViewModel> {
  private final OverseasPageModule module;

  /**
   * Other factories in this package also produce a PageViewModel. Which one is injected depends on
   * the component that installs this module.
   */
  private final Provider<OverseasPageViewModelFactory> viewModelFactory;

  public OverseasPageModule_ProvideViewModelFactory(OverseasPageModule module,
      Provider<OverseasPageViewModelFactory> viewModelFactory) {
    this.module = module;
    this.viewModelFactory = viewModelFactory;
  }

  public static PageViewModel provideViewModel(OverseasPageModule instance,
      OverseasPageViewModelFactory viewModelFactory) {
    return Preconditions.checkNotNullFromProvides(instance.provideViewModel(viewModelFactory));
  }

  @Override
  public PageViewModel get() {
    return provideViewModel(module, viewModelFactory.get());
  }
}
