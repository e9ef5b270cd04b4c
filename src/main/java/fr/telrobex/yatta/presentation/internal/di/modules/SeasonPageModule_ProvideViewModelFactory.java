/*
 * Asks the season page module to turn the supplied factory into a season view model, and throws a
 * NullPointerException if the module returns null.
 */
package fr.telrobex.yatta.presentation.internal.di.modules;

import dagger.internal.Preconditions;

import fr.telrobex.yatta.presentation.presenter.season.SeasonPageViewModel;

import javax.inject.Provider;

public final class SeasonPageModule_ProvideViewModelFactory {
  public static SeasonPageViewModel provideViewModel(SeasonPageModule instance,
      SeasonPageViewModelFactory factory) {
    return Preconditions.checkNotNull(instance.provideViewModel(factory), "Cannot return null from a non-@Nullable @Provides method");
  }
}
