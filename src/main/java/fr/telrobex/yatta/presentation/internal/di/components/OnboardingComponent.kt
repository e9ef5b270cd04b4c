/*
 * Graph entry that injects the dependencies of an OnBoardingFragment.
 */
package fr.telrobex.yatta.presentation.internal.di.components

import fr.telrobex.yatta.presentation.view.fragment.home.OnBoardingFragment

interface OnboardingComponent {
    fun inject(onBoardingFragment: OnBoardingFragment)
}
