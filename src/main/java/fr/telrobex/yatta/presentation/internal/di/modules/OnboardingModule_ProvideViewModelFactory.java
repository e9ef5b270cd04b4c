/*
 * Supplies an OnBoardingViewModel. Each get() resolves an OnBoardingViewModelFactory, hands it to
 * OnboardingModule.provideViewModel, then checks that the result is non-null.
 */
package fr.telrobex.yatta.presentation.internal.di.modules;

import dagger.internal.Preconditions;

import fr.telrobex.yatta.presentation.presenter.onboarding.OnBoardingViewModel;

import javax.inject.Provider;

public final class OnboardingModule_ProvideViewModelFactory implements Provider<OnBoardingViewModel> {
  private final OnboardingModule module;

  private final Provider<OnBoardingViewModelFactory> viewModelFactory;

  public OnboardingModule_ProvideViewModelFactory(OnboardingModule module,
      Provider<OnBoardingViewModelFactory> viewModelFactory) {
    this.module = module;
    this.viewModelFactory = viewModelFactory;
  }

  /**
   * get() calls this with a freshly resolved factory, and code that already holds a factory can
   * call it directly. A null view model throws a NullPointerException.
   */
  public static OnBoardingViewModel provideViewModel(OnboardingModule instance,
      OnBoardingViewModelFactory viewModelFactory) {
    return Preconditions.checkNotNullFromProvides(instance.provideViewModel(viewModelFactory));
  }

  @Override
  public OnBoardingViewModel get() {
    return provideViewModel(module, viewModelFactory.get());
  }
}
