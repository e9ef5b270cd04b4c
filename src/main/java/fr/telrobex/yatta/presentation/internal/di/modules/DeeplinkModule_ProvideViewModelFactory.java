/*
 * Supplies a DeeplinkViewModel by fetching a DeeplinkViewModelFactory from its provider and
 * letting DeeplinkModule.provideViewModel build the view model, which checkNotNullFromProvides
 * rejects if it is null.
 */
package fr.telrobex.yatta.presentation.internal.di.modules;

import dagger.internal.Preconditions;

import fr.telrobex.yatta.presentation.presenter.deeplinks.DeeplinkViewModel;

import javax.inject.Provider;

public final class DeeplinkModule_ProvideViewModelFactory implements Provider<DeeplinkViewModel> {
  private final DeeplinkModule module;

  private final Provider<DeeplinkViewModelFactory> factoryProvider;

  public DeeplinkModule_ProvideViewModelFactory(DeeplinkModule module,
      Provider<DeeplinkViewModelFactory> factoryProvider) {
    this.module = module;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public DeeplinkViewModel get() {
    return provideViewModel(module, factoryProvider.get());
  }

  /**
   * Static, so the view model can be obtained from a module and factory directly; the outcome is
   * the same as get() with those values.
   */
  public static DeeplinkViewModel provideViewModel(DeeplinkModule instance, DeeplinkViewModelFactory factory) {
    return Preconditions.checkNotNullFromProvides(instance.provideViewModel(factory));
  }
}
