/*
 * Supplies a CategoriesTabViewModel. get() obtains a CategoryViewModelFactory from its provider,
 * CategoriesTabModule.provideViewModel turns it into the view model, and checkNotNullFromProvides
 * turns a null result into a NullPointerException.
 */
package fr.telrobex.yatta.presentation.internal.di.modules;

import dagger.internal.Preconditions;

import fr.telrobex.yatta.presentation.presenter.categories.CategoriesTabViewModel;

import javax.inject.Provider;

public final class CategoriesTabModule_ProvideViewModelFactory implements Provider<CategoriesTabViewModel> {
  private final CategoriesTabModule module;

  /**
   * Typed as CategoryViewModelFactory, not as a tab-specific factory, which matches the parameter
   * of the module's provideViewModel.
   */
  private final Provider<CategoryViewModelFactory> factoryProvider;

  public CategoriesTabModule_ProvideViewModelFactory(CategoriesTabModule module,
      Provider<CategoryViewModelFactory> factoryProvider) {
    this.module = module;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public CategoriesTabViewModel get() {
    return provideViewModel(module, factoryProvider.get());
  }

  public static CategoriesTabViewModel provideViewModel(CategoriesTabModule instance,
      CategoryViewModelFactory factory) {
    return Preconditions.checkNotNullFromProvides(instance.provideViewModel(factory));
  }
}
