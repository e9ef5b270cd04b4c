/*
 * Asks the new program page module to turn the supplied factory into a tabs page view model, and
 * throws a NullPointerException if the module returns null.
 */
package fr.telrobex.yatta.presentation.internal.di.modules;

import dagger.internal.Preconditions;

import fr.telrobex.yatta.presentation.presenter.page.TabsPageViewModel;

import javax.inject.Provider;

public final class NewProgramPageModule_ProvideViewModelFactory {
  public static TabsPageViewModel provideViewModel(NewProgramPageModule instance,
      NewProgramPageViewModelFactory factory) {
    return Preconditions.checkNotNull(instance.provideViewModel(factory), "Cannot return null from a non-@Nullable @Provides method");
  }
}
