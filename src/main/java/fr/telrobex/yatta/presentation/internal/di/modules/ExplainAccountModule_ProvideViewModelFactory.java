/*
 * Supplies an ExplainAccountViewModel. get() obtains an ExplainAccountFactory from its provider,
 * then lets ExplainAccountModule.provideViewModel build the view model from it.
 */
package fr.telrobex.yatta.presentation.internal.di.modules;

import dagger.internal.Preconditions;

import fr.telrobex.yatta.presentation.view.activity.ExplainAccountViewModel;

import javax.inject.Provider;

public final class ExplainAccountModule_ProvideViewModelFactory implements Provider<ExplainAccountViewModel> {
  private final ExplainAccountModule module;

  /**
   * Held as a Provider rather than a value, so the factory is only resolved when get() runs, and
   * again each time it runs.
   */
  private final Provider<ExplainAccountFactory> viewModelFactory;

  public ExplainAccountModule_ProvideViewModelFactory(ExplainAccountModule module,
      Provider<ExplainAccountFactory> viewModelFactory) {
    this.module = module;
    this.viewModelFactory = viewModelFactory;
  }

  public static ExplainAccountViewModel provideViewModel(ExplainAccountModule instance,
      ExplainAccountFactory viewModelFactory) {
    return Preconditions.checkNotNullFromProvides(instance.provideViewModel(viewModelFactory));
  }

  @Override
  public ExplainAccountViewModel get() {
    // The factory is fetched before the module is called, so an exception from that provider stops
    // the call before provideViewModel.
    return provideViewModel(module, viewModelFactory.get());
  }
}
