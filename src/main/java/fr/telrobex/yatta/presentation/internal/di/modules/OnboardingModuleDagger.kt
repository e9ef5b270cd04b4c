package fr.telrobex.yatta.presentation.internal.di.modules

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import dagger.Module
import dagger.Provides
import fr.telrobex.yatta.presentation.presenter.onboarding.OnBoardingViewModel

/**
 * Dagger module of a phone View page; OnboardingModule.kt holds the Koin
 * module of this name.
 */
@Module
class OnboardingModule(private val fragment: Fragment) {

    @Provides
    fun provideViewModel(factory: OnBoardingViewModelFactory): OnBoardingViewModel =
        ViewModelProvider(fragment, factory)[OnBoardingViewModel::class.java]
}
