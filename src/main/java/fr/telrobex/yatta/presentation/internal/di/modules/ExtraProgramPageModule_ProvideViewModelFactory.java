/*
 * Supplies a PageViewModel for the extra program page by resolving an
 * ExtraProgramPageViewModelFactory and passing it to ExtraProgramPageModule.provideViewModel.
 */
package fr.telrobex.yatta.presentation.internal.di.modules;

import dagger.internal.Preconditions;

import fr.telrobex.yatta.presentation.presenter.page.PageViewModel;

import javax.inject.Provider;

public final class ExtraProgramPageModule_ProvideViewModelFactory implements Provider<PageViewModel> {
  private final ExtraProgramPageModule module;

  private final Provider<ExtraProgramPageViewModelFactory> viewModelFactory;

  public ExtraProgramPageModule_ProvideViewModelFactory(ExtraProgramPageModule module,
      Provider<ExtraProgramPageViewModelFactory> viewModelFactory) {
    this.module = module;
    this.viewModelFactory = viewModelFactory;
  }

  /**
   * The non-null check happens here. A null view model from the module throws a
   * NullPointerException on both the get() path and the direct static path.
   */
  public static PageViewModel provideViewModel(ExtraProgramPageModule instance,
      ExtraProgramPageViewModelFactory viewModelFactory) {
    return Preconditions.checkNotNullFromProvides(instance.provideViewModel(viewModelFactory));
  }

  @Override
  public PageViewModel get() {
    // The factory is fetched before the module runs, so a failure there stops the call before
    // provideViewModel.
    return provideViewModel(module, viewModelFactory.get());
  }
}
