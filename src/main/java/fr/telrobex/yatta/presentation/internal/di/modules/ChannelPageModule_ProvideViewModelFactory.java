/*
 * Supplies a PageViewModel for the channel page. get() fetches a ChannelPageViewModelFactory from
 * its provider, and ChannelPageModule.provideViewModel builds the view model from it, with null
 * rejected.
 */
package fr.telrobex.yatta.presentation.internal.di.modules;

import dagger.internal.Preconditions;

import fr.telrobex.yatta.presentation.presenter.page.PageViewModel;

import javax.inject.Provider;

public final class ChannelPageModule_ProvideViewModelFactory implements Provider<PageViewModel> {
  private final ChannelPageModule module;

  private final Provider<ChannelPageViewModelFactory> factoryProvider;

  public ChannelPageModule_ProvideViewModelFactory(ChannelPageModule module,
      Provider<ChannelPageViewModelFactory> factoryProvider) {
    this.module = module;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public PageViewModel get() {
    // The factory provider is called before the module, so an exception there ends get() before
    // the module runs.
    return provideViewModel(module, factoryProvider.get());
  }

  public static PageViewModel provideViewModel(ChannelPageModule instance, ChannelPageViewModelFactory factory) {
    return Preconditions.checkNotNullFromProvides(instance.provideViewModel(factory));
  }
}
