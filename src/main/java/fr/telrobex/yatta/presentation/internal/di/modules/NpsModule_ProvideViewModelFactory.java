/*
 * Supplies an NpsViewModel by resolving an NpsViewModelFactory on each get() and passing it to
 * NpsModule.provideViewModel.
 */
package fr.telrobex.yatta.presentation.internal.di.modules;

import dagger.internal.Preconditions;

import fr.telrobex.yatta.presentation.presenter.NpsViewModel;

import javax.inject.Provider;

public final class NpsModule_ProvideViewModelFactory implements Provider<NpsViewModel> {
  private final NpsModule module;

  private final Provider<NpsViewModelFactory> viewModelFactory;

  public NpsModule_ProvideViewModelFactory(NpsModule module,
      Provider<NpsViewModelFactory> viewModelFactory) {
    this.module = module;
    this.viewModelFactory = viewModelFactory;
  }

  /**
   * Both get() and direct callers go through here, so every NpsViewModel returned is non-null, or
   * a NullPointerException is thrown.
   */
  public static NpsViewModel provideViewModel(NpsModule instance,
      NpsViewModelFactory viewModelFactory) {
    return Preconditions.checkNotNullFromProvides(instance.provideViewModel(viewModelFactory));
  }

  @Override
  public NpsViewModel get() {
    return provideViewModel(module, viewModelFactory.get());
  }
}
