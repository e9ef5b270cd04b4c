/*
 * Supplies a PageViewModel for collections. get() fetches a CollectionViewModelFactory from its
 * provider, and CollectionModule.provideViewModel turns it into the view model, with null rejected
 * by a NullPointerException.
 */
package fr.telrobex.yatta.presentation.internal.di.modules;

import dagger.internal.Preconditions;

import fr.telrobex.yatta.presentation.presenter.page.PageViewModel;

import javax.inject.Provider;

public final class CollectionModule_ProvideViewModelFactory implements Provider<PageViewModel> {
  private final CollectionModule module;

  private final Provider<CollectionViewModelFactory> factoryProvider;

  public CollectionModule_ProvideViewModelFactory(CollectionModule module,
      Provider<CollectionViewModelFactory> factoryProvider) {
    this.module = module;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public PageViewModel get() {
    return provideViewModel(module, factoryProvider.get());
  }

  /**
   * Returns the shared PageViewModel type, the same one supplied by the category, channel and
   * composite page providers.
   */
  public static PageViewModel provideViewModel(CollectionModule instance, CollectionViewModelFactory factory) {
    return Preconditions.checkNotNullFromProvides(instance.provideViewModel(factory));
  }
}
