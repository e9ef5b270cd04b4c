/*
 * Builds the state of the TV settings screen and handles its actions. Reading `state` for the
 * first time starts a one-shot flow: it sends a tracking page, checks the login status, reads the
 * stored user's e-mail and turns it into a subtitle next to the provider's entries. Item clicks go
 * to navigator destinations. The consent item emits the CMP wrapper on a shared flow so the UI can
 * open the popup, then tracks that page.
 */
package fr.telrobex.androidtv.setting.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import fr.telrobex.androidtv.R
import fr.telrobex.androidtv.common.core.TrackingRepository
import fr.telrobex.androidtv.navigation.Navigator
import fr.telrobex.cmp.CmpWrapper
import fr.telrobex.common.domain.repositories.LoginRepository
import fr.telrobex.common.provider.DispatcherProvider
import fr.telrobex.login.core.data.register.local.UserLocalRepository
import fr.telrobex.tracking.models.PianoContextValues
import fr.telrobex.tracking.models.WithoutMarker
import fr.telrobex.yatta.design.tv.helper.ResourcesProvider
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class SettingsViewModel(
    private val resourcesProvider: ResourcesProvider,
    private val loginRepository: LoginRepository,
    private val userLocalRepository: UserLocalRepository,
    private val settingsEntriesProvider: SettingsEntriesProvider,
    private val navigator: Navigator,
    private val cmpWrapper: CmpWrapper,
    private val trackingRepository: TrackingRepository,
    dispatcherProvider: DispatcherProvider
) : ViewModel() {

    private val defaultDispatcher = dispatcherProvider.default
    private val ioDispatcher = dispatcherProvider.io

    /**
     * With no replay or buffer, an emission made while nothing collects `openDidomiPopup` is lost,
     * so the UI must already be collecting before a consent click.
     */
    private val didomiPopupFlow = MutableSharedFlow<CmpWrapper>()
    val openDidomiPopup: SharedFlow<CmpWrapper> = didomiPopupFlow.asSharedFlow()

    /**
     * Because of `lazy`, nothing runs at construction. The eager state flow, and with it the
     * e-mail load and page tracking, start only when `state` is first read.
     */
    val state by lazy {
        viewModelScope.createStateFlow(
            loadUserEmail = ::loadUserEmail,
            formatConnectedSubtitle = ::formatConnectedSubtitle,
            settingsEntriesProvider = settingsEntriesProvider,
            defaultDispatcher = defaultDispatcher,
        )
    }

    private fun trackPage(pianoContext: PianoContextValues) {
        // The launch does not wait for the tracking call, so callers such as `loadUserEmail`
        // continue at once. The job belongs to `viewModelScope`, so it is cancelled when the view
        // model is cleared.
        viewModelScope.launch(ioDispatcher) {
            trackingRepository.sendPianoTemplatePage(WithoutMarker.Default.buildMarker(pianoContext))
        }
    }

    private suspend fun loadUserEmail(): String? {
        trackPage(PianoContextValues.MY_SPACE_SETTINGS)

        val userLogged = loginRepository.getLoginUserAsync()
        // Returns null when the user is logged out, or when they are connected but no local user
        // is stored. In both cases the subtitle is null.
        return if (userLogged.isConnected) {
            userLocalRepository.getUser()?.email
        } else {
            null
        }
    }

    private fun formatConnectedSubtitle(email: String?): String? {
        return email?.let {
            resourcesProvider.getString(
                R.string.settings_subtitle_connected_with_email_address,
                listOf(it)
            )
        }
    }

    fun onBackPressed() {
        navigator.navigateUp()
    }

    fun showConsentPopup() {
        viewModelScope.launch {
            // `trackPage` runs only after `emit` returns, which waits until any current
            // subscribers have received the wrapper.
            didomiPopupFlow.emit(cmpWrapper)
            trackPage(PianoContextValues.MY_SPACE_SETTINGS_CONSENTS)
        }
    }

    fun onItemClick(id: SettingsUiState.Item.Id) {
        when (id) {
            SettingsUiState.Item.Id.SAS -> navigator.goToSasEntryOption()
            SettingsUiState.Item.Id.LEGAL -> navigator.goToConsentLegalOrTos(
                resourcesProvider.getString(R.string.setting_legal_notice_title),
                resourcesProvider.getString(R.string.setting_legal_notice_content),
                true
            )
            SettingsUiState.Item.Id.MANAGE_CONTENTS -> showConsentPopup()
            SettingsUiState.Item.Id.AUDIENCE -> navigator.goConsentAudience()
            SettingsUiState.Item.Id.TOS -> navigator.goToConsentLegalOrTos(
                resourcesProvider.getString(R.string.setting_cgu_title),
                resourcesProvider.getString(R.string.setting_cgu_content),
                false
            )
        }
    }
}

// Loads the user e-mail once and exposes the resulting settings screen state.
private fun CoroutineScope.createStateFlow(
    loadUserEmail: suspend () -> String?,
    formatConnectedSubtitle: (String?) -> String?,
    settingsEntriesProvider: SettingsEntriesProvider,
    defaultDispatcher: CoroutineDispatcher,
): StateFlow<SettingsUiState> {
    // `flowOn` runs `loadUserEmail` on the default dispatcher. `stateIn` with `Eagerly` starts at
    // once in the given scope and exposes an empty `SettingsUiState` until the single emission
    // replaces it.
    return flow {
        val userEmail = loadUserEmail()

        emit(
            SettingsUiState(
                formatConnectedSubtitle(userEmail),
                settingsEntriesProvider.items
            )
        )
    }.flowOn(defaultDispatcher).stateIn(
        scope = this,
        started = SharingStarted.Eagerly,
        initialValue = SettingsUiState()
    )
}
