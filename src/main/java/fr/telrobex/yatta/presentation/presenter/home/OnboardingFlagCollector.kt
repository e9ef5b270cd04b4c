/*
 * On each emission, opens the onboarding notification screen when the use case requires it, and
 * otherwise calls refreshWhenConsentChanged instead.
 */
package fr.telrobex.yatta.presentation.presenter.home

import kotlinx.coroutines.flow.FlowCollector

class OnboardingFlagCollector(private val viewModel: HomeViewModel) : FlowCollector<Boolean> {
    override suspend fun emit(flag: Boolean) {
        if (viewModel.displayOnboardingNotificationUseCase.shouldDisplayOnboardingNotificationScreen()) {
            viewModel.navigator.openOnboardingNotification()
            return
        }
        viewModel.refreshWhenConsentChanged()
    }
}
