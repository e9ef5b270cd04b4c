/*
 * Supplies a FavoriteProgramsInHomeTabViewModel. Each get() resolves a
 * FavoriteProgramsViewModelFactory from its provider, gives it to
 * FavoriteProgramsInHomeTabModule.provideViewModel, and returns the result after a non-null check.
 */
package fr.telrobex.yatta.presentation.internal.di.modules;

import dagger.internal.Preconditions;

import fr.telrobex.yatta.presentation.presenter.program.FavoriteProgramsInHomeTabViewModel;

import javax.inject.Provider;

public final class FavoriteProgramsInHomeTabModule_ProvideViewModelFactory implements Provider<FavoriteProgramsInHomeTabViewModel> {
  private final FavoriteProgramsInHomeTabModule module;

  /**
   * The type is FavoriteProgramsViewModelFactory rather than a factory named for the home tab, and
   * it is passed to the module unchanged.
   */
  private final Provider<FavoriteProgramsViewModelFactory> viewModelFactory;

  public FavoriteProgramsInHomeTabModule_ProvideViewModelFactory(
      FavoriteProgramsInHomeTabModule module,
      Provider<FavoriteProgramsViewModelFactory> viewModelFactory) {
    this.module = module;
    this.viewModelFactory = viewModelFactory;
  }

  public static FavoriteProgramsInHomeTabViewModel provideViewModel(
      FavoriteProgramsInHomeTabModule instance, FavoriteProgramsViewModelFactory viewModelFactory) {
    // A null view model from the module throws a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideViewModel(viewModelFactory));
  }

  @Override
  public FavoriteProgramsInHomeTabViewModel get() {
    return provideViewModel(module, viewModelFactory.get());
  }
}
