/*
 * Supplies a PageViewModel for the category page by passing a CategoryPageViewModelFactory, taken
 * from its provider, to CategoryPageModule.provideViewModel and checking the result for null.
 */
package fr.telrobex.yatta.presentation.internal.di.modules;

import dagger.internal.Preconditions;

import fr.telrobex.yatta.presentation.presenter.page.PageViewModel;

import javax.inject.Provider;

/**
 * The provided type is the general PageViewModel, so callers see only that type, whatever concrete
 * object the module returns.
 */
public final class CategoryPageModule_ProvideViewModelFactory implements Provider<PageViewModel> {
  private final CategoryPageModule module;

  private final Provider<CategoryPageViewModelFactory> factoryProvider;

  public CategoryPageModule_ProvideViewModelFactory(CategoryPageModule module,
      Provider<CategoryPageViewModelFactory> factoryProvider) {
    this.module = module;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public PageViewModel get() {
    return provideViewModel(module, factoryProvider.get());
  }

  public static PageViewModel provideViewModel(CategoryPageModule instance, CategoryPageViewModelFactory factory) {
    return Preconditions.checkNotNullFromProvides(instance.provideViewModel(factory));
  }
}
