/*
 * Supplies the channel identifier string from ChannelPageModule.provideChannelId and throws a
 * NullPointerException if it is null.
 */
package fr.telrobex.yatta.presentation.internal.di.modules;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ChannelPageModule_ProvideChannelIdFactory implements Provider<String> {
  private final ChannelPageModule module;

  public ChannelPageModule_ProvideChannelIdFactory(ChannelPageModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    return provideChannelId(module);
  }

  public static String provideChannelId(ChannelPageModule instance) {
    // No other validation is done; any non-null string, empty included, is returned as is.
    return Preconditions.checkNotNullFromProvides(instance.provideChannelId());
  }
}
