/*
 * Drives a settings screen: it builds grouped rows whose click handlers either navigate, open web
 * pages in custom tabs, or change dialog state, and exposes them through a single UI state flow.
 * The state starts empty and is filled only when onStart triggers refresh, which rebuilds the rows
 * and rereads the audience opt-out flag from cmpWrapper. The consents row does not open anything
 * itself; it emits a one-shot event that the view must collect and answer by calling
 * showDidomiPopup with its activity. The audience dialog is opened, confirmed and dismissed
 * through uiStateFlow, with its checked value always reread from cmpWrapper.
 */
package fr.telrobex.yatta.presentation.presenter.settings

import android.app.Application
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute
import com.urbanairship.UAirship
import fr.telrobex.cmp.CmpWrapper
import fr.telrobex.cmp.Vendors
import fr.telrobex.common.provider.DispatcherProvider
import fr.telrobex.yatta.R
import fr.telrobex.yatta.data.analytics.trackers.LoginUtils
import fr.telrobex.yatta.design.mobile.newdesign.components.dialog.MessageState
import fr.telrobex.yatta.design.mobile.newdesign.components.dialog.snackbar.DialogAction
import fr.telrobex.yatta.domain.user.interactor.GetUserUseCase
import fr.telrobex.yatta.navigation.AppNavigationScreen
import fr.telrobex.yatta.navigation.NavigatorTypeSafe
import fr.telrobex.yatta.presentation.extensions.copyToClipboard
import fr.telrobex.yatta.presentation.newui.TopBarProvider
import fr.telrobex.yatta.presentation.utils.ResourcesProvider
import fr.telrobex.yatta.presentation.view.fragment.home.settings.AudienceDialogState
import fr.telrobex.yatta.presentation.view.fragment.home.settings.Setting
import fr.telrobex.yatta.presentation.view.fragment.home.settings.SettingsGroup
import fr.telrobex.yatta.presentation.view.fragment.home.settings.SettingsUiState
import fr.telrobex.yatta.presentation.view.snackbar.UserMessageDelegate
import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toPersistentList
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class SettingsViewModel(
    savedStateHandle: SavedStateHandle,
    private val topBarProvider: TopBarProvider,
    private val application: Application,
    private val userUseCase: GetUserUseCase,
    private val navigator: NavigatorTypeSafe,
    private val cmpWrapper: CmpWrapper,
    private val resourcesProvider: ResourcesProvider,
    private val loginUtils: LoginUtils,
    dispatcherProvider: DispatcherProvider,
    ) : ViewModel() {
    /**
     * Background work here (refresh and consent updates) runs on the default dispatcher from the
     * provider.
     */
    private val dispatcher: CoroutineDispatcher = dispatcherProvider.default
    /**
     * Decodes this screen's typed navigation route from the saved state; it is passed to the top
     * bar on every start.
     */
    private val settingsScreen: AppNavigationScreen.SettingsScreen =
        savedStateHandle.toRoute<AppNavigationScreen.SettingsScreen>()
    /**
     * Empty groups with a closed, unchecked dialog until the first refresh completes.
     */
    private val uiStateFlow = MutableStateFlow(
        SettingsUiState(
            persistentListOf(),
            dialogState = AudienceDialogState(false, false)
        )
    )
    val state: StateFlow<SettingsUiState> = uiStateFlow.asStateFlow()
    /**
     * No replay or buffer, so an emit reaches only collectors subscribed at that moment and is
     * otherwise dropped.
     */
    private val showDidomiPopupFlow = MutableSharedFlow<Unit>()
    val showDidomiPopup: SharedFlow<Unit> = showDidomiPopupFlow.asSharedFlow()

    /**
     * Builds two fixed groups; when the user use case reports a connected user, an account group
     * is inserted at index 0 so it is listed first. A null user counts as not connected, giving
     * two groups instead of three.
     */
    private suspend fun loadGroups(): PersistentList<SettingsGroup> {
        val groups: MutableList<SettingsGroup> = mutableListOf(
            SettingsGroup(
                persistentListOf(
                    Setting(R.string.notifs, R.drawable.ic_bell) { openNotifications() },
                    Setting(R.string.settings_newsletter, R.drawable.ic_newsletter) { openNewsletter() },
                )
            ),
            SettingsGroup(
                persistentListOf(
                    Setting(R.string.menu_action_consents, R.drawable.ic_consent) { openConsents() },
                    Setting(R.string.menu_action_exempt, R.drawable.ic_audience) { onAudienceClick() },
                    Setting(R.string.settings_confidential_space, R.drawable.ic_lock_outlined) { openPrivacy() },
                    Setting(R.string.settings_about_legal, R.drawable.ic_about_legal) { openLegal() },
                    Setting(R.string.settings_cgu, R.drawable.ic_cgu) { openCgu() },
                    Setting(R.string.menu_action_and_help, R.drawable.ic_help) { openHelp() },
                    Setting(R.string.settings_about_rate, R.drawable.ic_star) { openStore() },
                )
            )
        )
        if (userUseCase()?.isConnected == true) {
            groups.add(0, SettingsGroup(persistentListOf(Setting(R.string.menu_action_info, R.drawable.ic_account) { openAccountInfo() })))
        }
        return groups.toPersistentList()
    }

    private fun openNotifications() {
        navigator.openNotifications()
    }

    private fun openNewsletter() {
        navigator.openCustomTab(SUBSCRIPTIONS_URL)
    }

    private fun openDebug() {
        navigator.openDebug()
    }

    private fun openConsents() {
        // Only signals the view; the popup itself needs a FragmentActivity, which this class does
        // not hold.
        viewModelScope.launch {
            showDidomiPopupFlow.emit(Unit)
        }
    }

    /**
     * Called by the view in response to showDidomiPopup events.
     */
    fun showDidomiPopup(fragmentActivity: FragmentActivity) {
        cmpWrapper.showPreferencesPopUp(fragmentActivity)
    }

    private fun onAudienceClick() {
        showAudienceDialog()
    }

    private fun openPrivacy() {
        navigator.openCustomTab(PRIVACY_URL)
    }

    private fun openLegal() {
        navigator.openCustomTab(LEGAL_URL)
    }


    /**
     * Rebuilds the rows and resets the dialog to closed while syncing its checked value with the
     * stored opt-out consent. Because update retries its lambda on a concurrent change, loadGroups
     * may run more than once per refresh.
     */
    private fun refresh() {
        viewModelScope.launch(dispatcher) {
            uiStateFlow.update {
                it.copy(
                    groups = loadGroups(),
                    dialogState = AudienceDialogState(
                        isOpened = false,
                        isChecked = cmpWrapper.isATInternetOptOutConsent()
                    )
                )
            }
        }
    }

    private fun openCgu() {
        navigator.openCustomTab(CGU_URL)
    }

    private fun openHelp() {
        navigator.openCustomTab(HELP_URL)
    }

    private fun openStore() {
        navigator.openPlayStore()
    }

    private fun openAccountInfo() {
        navigator.openAccountInfo()
    }

    /**
     * Closes the dialog but keeps isChecked as it is.
     */
    fun onDismissAudienceDialog() {
        uiStateFlow.update {
            it.copy(
                dialogState = it.dialogState.copy(
                    isOpened = false
                )
            )
        }
    }

    /**
     * Shows the licences dialog via the shared message delegate, titled from resources with the
     * LICENCES content type.
     */
    fun onShowLicences() {
        viewModelScope.launch {
            val dialogState = MessageState.DialogUiState(
                resourcesProvider.getString(R.string.settings_about_licences),
                contentType = MessageState.ContentType.LICENCES
            )
            UserMessageDelegate.show(dialogState)
        }
    }

    /**
     * Rerunning refresh on each start lets the account row and opt-out checkbox follow changes
     * made elsewhere, such as login or the consent popup.
     */
    fun onStart() {
        refresh()
        topBarProvider.onNewScreen(settingsScreen)
    }


    private fun showAudienceDialog() {
        uiStateFlow.update {
            it.copy(
                dialogState = it.dialogState.copy(
                    isOpened = true
                )
            )
        }
    }

    fun onUpdateAudienceConsents(optOut: Boolean) {
        viewModelScope.launch(dispatcher) {
            // Must precede the vendor consent read below so the forwarded value reflects this
            // change.
            cmpWrapper.setATInternetOptOutConsent(optOut)
            loginUtils.updateConsent(cmpWrapper.getConsentForVendors(Vendors.ATInternet))

            // The checkbox is taken from cmpWrapper rather than from optOut, so it shows what was
            // actually stored.
            uiStateFlow.update {
                it.copy(
                    dialogState = it.dialogState.copy(
                        isChecked = cmpWrapper.isATInternetOptOutConsent()
                    )
                )
            }

            // Closing runs last, after the consent is written and the checkbox updated.
            onDismissAudienceDialog()
        }
    }

    val appVersion: String = "v11.11.1 (291157441)"
    /**
     * Shows the push channel id with a Copy action; when the id is null, the dialog shows "Missing
     * airship id" and has no action, so nothing can be copied.
     */
    fun onVersionNameClick() {
        viewModelScope.launch {
            val airshipId = UAirship.shared().channel.id
            val airshipIdOrMissing: String = airshipId ?: "Missing airship id"
            val copyAction = if (airshipId != null) {
                DialogAction("Copy") { application.copyToClipboard( airshipId) }
            } else null
            val dialogState = MessageState.DialogUiState(
                "Airship ID",
                airshipIdOrMissing,
                copyAction
            )
            UserMessageDelegate.show(dialogState)
        }
    }

    /**
     * Pages opened in custom tabs by the matching settings rows.
     */
    companion object {
        private const val HELP_URL = "https://www.tv-group.example/aide-et-contact/"
        private const val LEGAL_URL = "https://www.tv-group.example/mentions-legales"
        private const val CGU_URL = "https://www.tv-group.example/cgu"
        private const val PRIVACY_URL = "https://www.tv-group.example/groupe/confidentialite"
        private const val SUBSCRIPTIONS_URL =
            "https://www.tv-group.example/et-vous/gestion-abonnements"
    }
}
