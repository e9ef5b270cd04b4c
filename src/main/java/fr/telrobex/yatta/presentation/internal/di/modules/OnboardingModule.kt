/*
 * Registers the Koin presentation bindings for notification onboarding: a factory binding the
 * repository interface to its implementation, and a view model whose seven dependencies are
 * resolved by type from the graph. Because the repository binding is a factory, each time the view
 * model definition runs it gets a new repository.
 */
package fr.telrobex.yatta.presentation.internal.di.modules

import androidx.lifecycle.SavedStateHandle

import com.telrobex.manager.SharedPreferencesManager

import fr.telrobex.yatta.data.internal.receiver.UAirshipWrapper
import fr.telrobex.yatta.data.onboarding.repository.OnboardingNotificationRepositoryImpl
import fr.telrobex.yatta.data.user.factory.UserDataSource
import fr.telrobex.yatta.domain.onboarding.repository.OnboardingNotificationRepository
import fr.telrobex.yatta.navigation.NavigatorTypeSafe
import fr.telrobex.yatta.presentation.newui.TopBarProvider
import fr.telrobex.yatta.presentation.presenter.onboarding.NotificationOnBoardingViewModel
import fr.telrobex.yatta.presentation.utils.ResourcesProvider

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val onboardingPresentationModule = module {
    factory<OnboardingNotificationRepository> {
        // The explicit type picks the binding to inject as the second argument, while the first is
        // inferred from the constructor.
        val sharedPreferencesManager: SharedPreferencesManager = get()
        OnboardingNotificationRepositoryImpl(get(), sharedPreferencesManager)
    }

    viewModel {
        val navigator: NavigatorTypeSafe = get()
        val uAirshipWrapper: UAirshipWrapper = get()
        val topBarProvider: TopBarProvider = get()
        val userDataSource: UserDataSource = get()
        val resourcesProvider: ResourcesProvider = get()
        val savedStateHandle: SavedStateHandle = get()
        val repository: OnboardingNotificationRepository = get()
        // Arguments are positional, so repository goes fifth, before resourcesProvider, which
        // differs from the order of the local declarations above.
        NotificationOnBoardingViewModel(
            navigator,
            uAirshipWrapper,
            topBarProvider,
            userDataSource,
            repository,
            resourcesProvider,
            savedStateHandle
        )
    }
}
