/*
 * Supplies a LivesTabViewModel. get() fetches a LivesTabViewModelFactory, calls
 * LivesTabModule.provideViewModel with it and returns the result.
 */
package fr.telrobex.yatta.presentation.internal.di.modules;

import dagger.internal.Preconditions;

import fr.telrobex.yatta.presentation.presenter.video.LivesTabViewModel;

import javax.inject.Provider;

public final class LivesTabModule_ProvideViewModelFactory implements Provider<LivesTabViewModel> {
  private final LivesTabModule module;

  private final Provider<LivesTabViewModelFactory> viewModelFactory;

  public LivesTabModule_ProvideViewModelFactory(LivesTabModule module,
      Provider<LivesTabViewModelFactory> viewModelFactory) {
    this.module = module;
    this.viewModelFactory = viewModelFactory;
  }

  /**
   * This method can be used without a Provider when both inputs are at hand. Either path throws a
   * NullPointerException if the module yields null, and nothing is cached between calls.
   */
  public static LivesTabViewModel provideViewModel(LivesTabModule instance,
      LivesTabViewModelFactory viewModelFactory) {
    return Preconditions.checkNotNullFromProvides(instance.provideViewModel(viewModelFactory));
  }

  @Override
  public LivesTabViewModel get() {
    return provideViewModel(module, viewModelFactory.get());
  }
}
