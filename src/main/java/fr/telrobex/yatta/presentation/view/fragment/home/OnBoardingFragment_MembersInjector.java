package fr.telrobex.yatta.presentation.view.fragment.home;

import fr.telrobex.cmp.CmpWrapper;
import fr.telrobex.yatta.presentation.presenter.onboarding.OnBoardingViewModel;

/**
 * Writes the onboarding view model and the consent wrapper into an existing fragment's fields,
 * each with its own setter, so either may be called first; null arguments are stored as given.
 */
public final class OnBoardingFragment_MembersInjector {
  public static void injectOnBoardingViewModel(OnBoardingFragment instance,
      OnBoardingViewModel onBoardingViewModel) {
    instance.onBoardingViewModel = onBoardingViewModel;
  }

  public static void injectCmpWrapper(OnBoardingFragment instance, CmpWrapper cmpWrapper) {
    instance.cmpWrapper = cmpWrapper;
  }
}
