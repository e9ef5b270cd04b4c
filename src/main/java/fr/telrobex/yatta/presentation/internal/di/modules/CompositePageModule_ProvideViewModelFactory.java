/*
 * Supplies a PageViewModel for the composite page by giving a CompositePageViewModelFactory,
 * fetched from its provider, to CompositePageModule.provideViewModel and rejecting a null result.
 */
package fr.telrobex.yatta.presentation.internal.di.modules;

import dagger.internal.Preconditions;

import fr.telrobex.yatta.presentation.presenter.page.PageViewModel;

import javax.inject.Provider;

public final class CompositePageModule_ProvideViewModelFactory implements Provider<PageViewModel> {
  private final CompositePageModule module;

  private final Provider<CompositePageViewModelFactory> factoryProvider;

  public CompositePageModule_ProvideViewModelFactory(CompositePageModule module,
      Provider<CompositePageViewModelFactory> factoryProvider) {
    this.module = module;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public PageViewModel get() {
    // The factory is fetched again on each call; this object holds only the module and that
    // provider, so it keeps no view model between calls.
    return provideViewModel(module, factoryProvider.get());
  }

  public static PageViewModel provideViewModel(CompositePageModule instance, CompositePageViewModelFactory factory) {
    return Preconditions.checkNotNullFromProvides(instance.provideViewModel(factory));
  }
}
