/*
 * Supplies an EpgViewModel from an EpgViewModelFactory taken from its provider, by way of
 * EpgModule.provideViewModel, and throws a NullPointerException if the module returns null.
 */
package fr.telrobex.yatta.presentation.internal.di.modules;

import dagger.internal.Preconditions;

import fr.telrobex.yatta.presentation.presenter.epg.EpgViewModel;

import javax.inject.Provider;

public final class EpgModule_ProvideViewModelFactory implements Provider<EpgViewModel> {
  private final EpgModule module;

  private final Provider<EpgViewModelFactory> factoryProvider;

  public EpgModule_ProvideViewModelFactory(EpgModule module, Provider<EpgViewModelFactory> factoryProvider) {
    this.module = module;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public EpgViewModel get() {
    // The factory is fetched before the module is called, and both steps run on every get().
    return provideViewModel(module, factoryProvider.get());
  }

  public static EpgViewModel provideViewModel(EpgModule instance, EpgViewModelFactory factory) {
    return Preconditions.checkNotNullFromProvides(instance.provideViewModel(factory));
  }
}
