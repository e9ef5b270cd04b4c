/*
 * Drives a notification onboarding screen that starts with string-resource defaults and two fixed
 * tags, then swaps in a repository config when one is returned. onStart should run first: it
 * registers the screen with the top bar, clears the title, starts the config load and marks
 * onboarding as shown. The continue button either asks the UI to show the permission dialog or, on
 * older systems, goes straight to the permission result. That result enables push only when
 * granted, pops the screen, and syncs Airship tag subscriptions from the current UI state.
 */
package fr.telrobex.yatta.presentation.presenter.onboarding

import android.os.Build
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute
import fr.telrobex.yatta.R
import fr.telrobex.yatta.data.internal.receiver.UAirshipWrapper
import fr.telrobex.yatta.data.notification.NotifAirshipTag
import fr.telrobex.yatta.data.user.factory.UserDataSource
import fr.telrobex.yatta.domain.onboarding.repository.OnboardingNotificationRepository
import fr.telrobex.yatta.navigation.AppNavigationScreen
import fr.telrobex.yatta.navigation.NavigatorTypeSafe
import fr.telrobex.yatta.presentation.newui.TopBarProvider
import fr.telrobex.yatta.presentation.utils.ResourcesProvider
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class NotificationOnBoardingViewModel(
    private val navigator: NavigatorTypeSafe,
    private val airshipWrapper: UAirshipWrapper,
    private val topBarProvider: TopBarProvider,
    private val userDataSource: UserDataSource,
    private val onboardingRepository: OnboardingNotificationRepository,
    resourcesProvider: ResourcesProvider,
    savedStateHandle: SavedStateHandle,
): ViewModel() {
    /**
     * Route arguments decoded from the saved state; the same object is passed to the top bar as
     * the screen key.
     */
    private val arguments: AppNavigationScreen.OnboardingNotificationScreen = savedStateHandle.toRoute<AppNavigationScreen.OnboardingNotificationScreen>()

    /**
     * These defaults stay visible until a config loads, and stay for good if the repository
     * returns null.
     */
    private val _onboardingNotificationUiState =
        MutableStateFlow(
            OnboardingNotificationUiState(
                title = resourcesProvider.getString(R.string.onboarding_notification_title),
                description = resourcesProvider.getString(R.string.onboarding_notification_description),
                annotation = resourcesProvider.getString(R.string.notification_onBoarding_remark),
                buttonLabel = resourcesProvider.getString(R.string.notification_onBoarding_continue),
                airshipTag = listOf(
                    NotifAirshipTag.RG_TOUTE_L_ACTU_AIRSHIP_TAG.tag,
                    NotifAirshipTag.TDF_TOUTE_L_ACTU_AIRSHIP_TAG.tag
                ),
            )
        )

    val onboardingNotificationUiState : StateFlow<OnboardingNotificationUiState> =
        _onboardingNotificationUiState.asStateFlow()

    /**
     * When true, the UI is asked to show the system permission prompt; nothing in this class sets
     * it back to false.
     */
    private val _permissionDialogDisplayUiState =
        MutableStateFlow(false)

    val permissionDialogDisplayUiState : StateFlow<Boolean> =
        _permissionDialogDisplayUiState.asStateFlow()

    fun getArguments() = arguments

    private fun loadOnboardingNotification() {
        viewModelScope.launch {
            val onboardingNotificationConfig = onboardingRepository.getOnboardingNotificationConfig()
            // A non-null config replaces every field, nulls included, so a config without tags
            // makes updateAirShipTags unsubscribe everything stored.
            onboardingNotificationConfig?.let { config ->
                _onboardingNotificationUiState.update {
                    it.copy(
                        title = config.title,
                        description = config.description,
                        annotation = config.annotation,
                        buttonLabel = config.buttonLabel,
                        airshipTag = config.airshipTag,
                    )
                }
            }
        }
    }

    private fun navigateBack() {
        navigator.goBack()
    }

    private fun enablePushAndNavigateBack() {
        airshipWrapper.enablePush()
        navigateBack()
    }

    fun onContinueClicked() {
        // Runtime notification permission exists from API 33; below that the result is treated as
        // granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            _permissionDialogDisplayUiState.value = true
        } else {
            onNotificationPermissionResult(true)
        }
    }

    fun onNotificationPermissionResult(isGranted: Boolean) {
        // Either branch pops the screen; only a grant also enables push.
        if (isGranted) {
            enablePushAndNavigateBack()
        } else {
            navigateBack()
        }

        // Runs on both outcomes, so a denial still subscribes the tags; it uses whatever tags the
        // state holds now, the defaults or the loaded config.
        updateAirShipTags(_onboardingNotificationUiState.value.airshipTag)
    }

    fun onStart() {
        topBarProvider.onNewScreen(
            screen = arguments,
        )
        updateTopBar()

        loadOnboardingNotification()

        // A separate coroutine, so marking the screen as shown does not wait for the config load.
        viewModelScope.launch {
            userDataSource.setOnboardingScreenDisplayed()
        }
    }

    // Subscribes to the given tags, unsubscribes from stored tags no longer present and persists the new set.
    fun updateAirShipTags(airshipTags: List<String>?) {
        viewModelScope.launch {
            val storedTags = onboardingRepository.getStoredNotificationAirshipTags()

            if (!airshipTags.isNullOrEmpty()) {
                airshipTags.forEach {
                    airshipWrapper.updateTag(it, true)
                }
                // Example: stored [a, b] and new [b, c] subscribe b and c, unsubscribe a, then
                // store [b, c].
                storedTags?.filter {
                    it !in airshipTags
                }?.forEach {
                    airshipWrapper.updateTag(it, false)
                }
                onboardingRepository.storeNotificationAirshipTags(airshipTags)
            } else {
                storedTags?.forEach {
                    airshipWrapper.updateTag(it, false)
                }
                onboardingRepository.clearStoredNotificationAirshipTags()
            }
        }
    }

    fun updateTopBar() {
        // Called from onStart right after onNewScreen, so this screen gets an empty top bar title.
        topBarProvider.updateTopBar("", false)
    }

    /**
     * Every field is nullable, so a loaded config can blank any of them and the UI must handle
     * nulls.
     */
    data class OnboardingNotificationUiState(
        val title: String?,
        val description: String?,
        val annotation: String?,
        val buttonLabel: String?,
        val airshipTag: List<String>?,
    )
}
