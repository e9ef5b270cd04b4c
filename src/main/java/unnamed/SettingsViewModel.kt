/*
 * Drives the settings screen: it builds sections of tappable items, holds the screen's UI state in
 * a state flow and exposes a one-shot events stream for consent management. The state starts with
 * no sections, so onResume must be called to fill it; each call rebuilds the sections and reads
 * audience consent again from cmpWrapper. Every item handler first sends a tracking event through
 * sendEvent and then navigates, opens a custom tab or changes state. The audience enabled flag is
 * turned on by its item and turned off again by disableAudienceConsent or after consents are
 * saved.
 */
package unnamed

import android.app.Application
import androidx.annotation.VisibleForTesting
import androidx.compose.runtime.internal.StabilityInferred
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute
import com.urbanairship.UAirship
import fr.telrobex.tracking.models.TrackingEvent
import fr.telrobex.yatta.navigation.AppNavigationScreen
import fr.telrobex.yatta.navigation.NavigatorTypeSafe
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@StabilityInferred(parameters = 0)
class SettingsViewModel(
   savedStateHandle: SavedStateHandle,
   private val topBarProvider: TopBarViewModel,
   private val application: Application,
   private val userUseCase: ViewModelState,
   private val navigator: NavigatorTypeSafe,
   private val cmpWrapper: CmpWrapper,
   private val resourcesProvider: ResourceProvider,
   private val loginUtils: LoginUtils,
   private val sendEventUseCase: SendEventUseCase,
) : ViewModel() {
  /**
   * Decodes the navigation route arguments once; the same screen object is handed to the top bar
   * on every resume.
   */
  private val settingsScreen = savedStateHandle.toRoute<AppNavigationScreen.SettingsScreen>()
  /**
   * Starts with no sections and both audience flags false; the list stays empty until refresh runs
   * from onResume.
   */
  private val mutableState = MutableStateFlow(
        SettingsUiState(persistentListOf(), AudienceState(cmpAccepted = false, enabled = false))
    )
   
  val uiState: StateFlow<SettingsUiState> = mutableState.asStateFlow()
  /**
   * No replay or buffer: emit suspends until current collectors take the value, and a value
   * emitted while nothing collects is dropped.
   */
  private val mutableEvents = MutableSharedFlow<Unit>()

  val events: SharedFlow<Unit> = mutableEvents
      .asSharedFlow()
  val versionName: String =
      "v11.14.1 (295135151)"

   /**
    * Builds two sections in display order: notifications and newsletter first, then the seven
    * consent, legal, help and rating items. Each item's lambda calls the matching private handler.
    * An enabled user adds an account section, giving three sections instead of two.
    */
   private suspend fun getSettingsGroups(): ImmutableList<SettingsSection> = buildList {
      add(
          SettingsSection(
              persistentListOf(
                  SettingItem(StringIds.notifications, IconIds.notifications) { openNotificationSettings() },
                  SettingItem(StringIds.newsletter, IconIds.newsletter) { openNewsletter() },
              ),
          ),
      )
      add(
          SettingsSection(
              persistentListOf(
                  SettingItem(StringIds.consentManagement, IconIds.consentManagement) { manageConsents() },
                  SettingItem(StringIds.audienceMeasurement, IconIds.audienceMeasurement) { onAudienceMeasureClick() },
                  SettingItem(StringIds.privacySpace, IconIds.privacySpace) { openPrivacySpace() },
                  SettingItem(StringIds.legalNotices, IconIds.legalNotices) { openLegalNotices() },
                  SettingItem(StringIds.termsOfUse, IconIds.termsOfUse) { openTermsOfUse() },
                  SettingItem(StringIds.helpAndContact, IconIds.helpAndContact) { openHelpAndContact() },
                  SettingItem(StringIds.rateApp, IconIds.rateApp) { rateApp() },
              ),
          ),
      )
      // The account section is placed first when the user state enables it
      if (userUseCase.getUser().enabled) {
         add(
             0,
             SettingsSection(
                 persistentListOf(SettingItem(StringIds.account, IconIds.account) { openAccount() }),
             ),
         )
      }
   }.toImmutableList()
   private fun openNotificationSettings() {
      sendEvent("notifications")
      navigator.openNotifications()
   }
   private fun openNewsletter() {
      sendEvent("newsletter")
      navigator.openCustomTab(NEWSLETTER_URL)
   }
   /**
    * showConsentManager needs a FragmentActivity, which the view model does not hold, so this only
    * signals the events stream, and the UI side collecting it can call showConsentManager.
    */
   private fun manageConsents() {
      sendEvent("gerer_les_consentements")
      viewModelScope.launch { mutableEvents.emit(Unit) }
   }
   /**
    * Only flips the audience enabled flag to true; the stored consent itself changes later,
    * through onUpdateAudienceConsents.
    */
   private fun onAudienceMeasureClick() {
      sendEvent("mesure_d_audience")
      enableAudienceConsent()
   }
   private fun openPrivacySpace() {
      sendEvent("espace_confidentialite")
      navigator.openCustomTab(PRIVACY_SPACE)
   }
   private fun openLegalNotices() {
      sendEvent("mentions_legales")
      navigator.openCustomTab(LEGAL_NOTICES)
   }
   private fun openTermsOfUse() {
      sendEvent("cgu")
      navigator.openCustomTab(TERMS_OF_USE)
   }
   private fun openHelpAndContact() {
      sendEvent("aide_et_contact")
      navigator.openCustomTab(HELP_AND_CONTACT)
   }
   private fun rateApp() {
      sendEvent("evaluer_l_application")
      navigator.openPlayStore()
   }
   private fun openAccount() {
      sendEvent("compte")
      navigator.openAccountInfo()
   }
   private fun enableAudienceConsent() {
      mutableState.update { it.copy(audience = it.audience.copy(enabled = true)) }
   }
   /**
    * update retries its lambda when a concurrent change wins the compare-and-set, so the sections
    * may be rebuilt more than once. The new state replaces the old one entirely, so enabled goes
    * back to false and cmpAccepted is read again.
    */
   private fun refresh() {
      viewModelScope.launch {
         mutableState.update {
            val newGroups = getSettingsGroups()
            SettingsUiState(
                newGroups,
                AudienceState(cmpAccepted = cmpWrapper.isAudienceConsentAccepted(), enabled = false),
            )
         }
      }
   }
   /**
    * Also called at the end of onUpdateAudienceConsents; leaves cmpAccepted and the sections
    * untouched.
    */
   fun disableAudienceConsent() {
      mutableState.update { it.copy(audience = it.audience.copy(enabled = false)) }
   }
   /**
    * Launches in viewModelScope and shows an info sheet of type LICENCES, titled with the
    * localized licences string.
    */
   fun showLicences() {
      viewModelScope.launch {
         SheetPresenter.show(
             InfoSheet.Content(
                 title = resourcesProvider.getString(StringIds.licences),
                 type = InfoSheet.Type.LICENCES,
             ),
         )
      }
   }
   /**
    * Call on each resume: refresh runs asynchronously in viewModelScope, while the top bar is set
    * right away.
    */
   fun onResume() {
      refresh()
      topBarProvider.setScreen(settingsScreen)
   }
   /**
    * Order matters: the consent is stored first, then tracking consent is set from whether the
    * ATInternet vendor is accepted. cmpAccepted is read back from cmpWrapper rather than taken
    * from consent, so it shows what was actually stored. Example: consent = true is stored,
    * cmpAccepted becomes whatever isAudienceConsentAccepted returns, and enabled ends false.
    */
   fun onUpdateAudienceConsents(consent: Boolean) {
      viewModelScope.launch {
         cmpWrapper.setAudienceConsent(consent)
         loginUtils.updateTrackingConsent(cmpWrapper.isVendorAccepted(AdjustVendor.ATInternet))
         mutableState.update {
            it.copy(audience = it.audience.copy(cmpAccepted = cmpWrapper.isAudienceConsentAccepted()))
         }
         disableAudienceConsent()
      }
   }
   fun onVersionNameClick() {
      viewModelScope.launch {
         // The id may be null; in that case the subtitle shows a fallback text and no copy action
         // is attached.
         val airshipId = UAirship.O().l().G()
         val sheetState = InfoSheet.Content(
             title = "Airship ID",
             subtitle = airshipId ?: "Missing airship id",
             action = airshipId?.let { id ->
                LabeledAction(
                    label = "Copy",
                    onClick = { ClipboardHelper.copy(application, id) },
                )
             },
         )
         SheetPresenter.show(sheetState)
      }
   }
   /**
    * Fire-and-forget: each call launches its own coroutine, so handlers go on to navigate without
    * waiting for the event to be sent.
    */
   @VisibleForTesting
   fun sendEvent(eventName: String) {
      viewModelScope.launch {
         sendEventUseCase.sendEvent(
             TrackingEvent.Settings(
                 eventName,
             ),
         )
      }
   }
    /**
     * Forwards to cmpWrapper without touching state; the caller supplies the activity.
     */
    fun showConsentManager(fragmentActivity: FragmentActivity) {
        cmpWrapper.showConsentManager(fragmentActivity)
    }
   /**
    * Custom-tab destinations used by the item handlers above.
    */
   private companion object {
      const val PRIVACY_SPACE = "https://www.broadcaster.example/groupe/confidentialite"
      const val TERMS_OF_USE = "https://www.broadcaster.example/cgu"
      const val HELP_AND_CONTACT = "https://www.broadcaster.example/aide-et-contact/"
      const val LEGAL_NOTICES = "https://www.broadcaster.example/mentions-legales"
      const val NEWSLETTER_URL = "https://www.broadcaster.example/et-vous/gestion-abonnements"
   }
}
