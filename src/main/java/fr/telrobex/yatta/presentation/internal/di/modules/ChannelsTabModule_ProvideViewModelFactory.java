/*
 * Supplies a ChannelsTabViewModel by handing a ChannelsTabViewModelFactory from its provider to
 * ChannelsTabModule.provideViewModel. The result then goes through checkNotNullFromProvides, which
 * throws a NullPointerException on null.
 */
package fr.telrobex.yatta.presentation.internal.di.modules;

import dagger.internal.Preconditions;

import fr.telrobex.yatta.presentation.presenter.channel.ChannelsTabViewModel;

import javax.inject.Provider;

public final class ChannelsTabModule_ProvideViewModelFactory implements Provider<ChannelsTabViewModel> {
  private final ChannelsTabModule module;

  private final Provider<ChannelsTabViewModelFactory> factoryProvider;

  public ChannelsTabModule_ProvideViewModelFactory(ChannelsTabModule module,
      Provider<ChannelsTabViewModelFactory> factoryProvider) {
    this.module = module;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public ChannelsTabViewModel get() {
    return provideViewModel(module, factoryProvider.get());
  }

  /**
   * Static, so a caller that holds both the module and the factory can get the view model without
   * building a provider object.
   */
  public static ChannelsTabViewModel provideViewModel(ChannelsTabModule instance, ChannelsTabViewModelFactory factory) {
    return Preconditions.checkNotNullFromProvides(instance.provideViewModel(factory));
  }
}
