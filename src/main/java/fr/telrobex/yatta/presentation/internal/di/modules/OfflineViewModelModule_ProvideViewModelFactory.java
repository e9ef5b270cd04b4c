/*
 * Supplies an OffLineViewModel through OfflineViewModelModule. get() resolves the module's nested
 * OffLineViewModelFactory and passes it to provideViewModel.
 */
package fr.telrobex.yatta.presentation.internal.di.modules;

import dagger.internal.Preconditions;

import fr.telrobex.yatta.presentation.presenter.offline.OffLineViewModel;

import javax.inject.Provider;

public final class OfflineViewModelModule_ProvideViewModelFactory implements Provider<OffLineViewModel> {
  private final OfflineViewModelModule module;

  /**
   * This is the factory type nested in OfflineViewModelModule. It is distinct from the unqualified
   * OffLineViewModelFactory that the OfflinePageModule provider takes, though both lead to an
   * OffLineViewModel.
   */
  private final Provider<OfflineViewModelModule.OffLineViewModelFactory> viewModelFactory;

  public OfflineViewModelModule_ProvideViewModelFactory(OfflineViewModelModule module,
      Provider<OfflineViewModelModule.OffLineViewModelFactory> viewModelFactory) {
    this.module = module;
    this.viewModelFactory = viewModelFactory;
  }

  public static OffLineViewModel provideViewModel(OfflineViewModelModule instance,
      OfflineViewModelModule.OffLineViewModelFactory viewModelFactory) {
    // A null view model throws a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideViewModel(viewModelFactory));
  }

  @Override
  public OffLineViewModel get() {
    return provideViewModel(module, viewModelFactory.get());
  }
}
