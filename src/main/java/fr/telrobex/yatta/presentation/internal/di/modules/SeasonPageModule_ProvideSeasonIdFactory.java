/*
 * Returns the season id string from the module, and throws a NullPointerException when the module
 * yields null, so the season view model factory never receives one.
 */
package fr.telrobex.yatta.presentation.internal.di.modules;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SeasonPageModule_ProvideSeasonIdFactory {
  public static String provideSeasonId(SeasonPageModule instance) {
    return Preconditions.checkNotNull(instance.provideSeasonId(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
