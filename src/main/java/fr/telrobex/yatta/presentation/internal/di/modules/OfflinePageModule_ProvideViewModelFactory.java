/*
 * Supplies an OffLineViewModel for the offline page. get() resolves an OffLineViewModelFactory and
 * passes it to OfflinePageModule.provideViewModel.
 */
package fr.telrobex.yatta.presentation.internal.di.modules;

import dagger.internal.Preconditions;

import fr.telrobex.yatta.presentation.presenter.offline.OffLineViewModel;

import javax.inject.Provider;

public final class OfflinePageModule_ProvideViewModelFactory implements Provider<OffLineViewModel> {
  private final OfflinePageModule module;

  /**
   * This unqualified OffLineViewModelFactory is a different type from
   * OfflineViewModelModule.OffLineViewModelFactory, which the OfflineViewModelModule provider
   * takes. Both lead to an OffLineViewModel.
   */
  private final Provider<OffLineViewModelFactory> viewModelFactory;

  public OfflinePageModule_ProvideViewModelFactory(OfflinePageModule module,
      Provider<OffLineViewModelFactory> viewModelFactory) {
    this.module = module;
    this.viewModelFactory = viewModelFactory;
  }

  public static OffLineViewModel provideViewModel(OfflinePageModule instance,
      OffLineViewModelFactory viewModelFactory) {
    return Preconditions.checkNotNullFromProvides(instance.provideViewModel(viewModelFactory));
  }

  @Override
  public OffLineViewModel get() {
    return provideViewModel(module, viewModelFactory.get());
  }
}
