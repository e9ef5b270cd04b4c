/*
 * Backs the notifications settings screen: it builds three notification groups from string and
 * icon resources, maps each through NotificationHandler, saves the list to the handler and
 * publishes it through a read-only StateFlow. The system-wide notification switch is tracked by
 * comparing a stored preference with the handler's current state, and changes are forwarded to the
 * handler together with selectedTag. The per-event toggles go through updateEventNotification,
 * which updates the handler, rebuilds the list and then sends tracking events. onStart must run
 * before the notifications flow holds anything but an empty list.
 */
package unnamed

import android.app.Application
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute
import fr.telrobex.tracking.models.TrackingEvent
import fr.telrobex.yatta.navigation.AppNavigationScreen
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

internal class NotificationsPageViewModel(
    private val application: Application,
    private val notificationHandler: NotificationHandler,
    private val sendEventUseCase: SendEventUseCase,
    private val sharedPreferencesManager: SharedPreferencesManager,
    private val resourcesProvider: ResourceProvider,
    private val topBarProvider: TopBarViewModel,
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    /**
     * Route arguments decoded from the saved state; only used to tell the top bar which screen is
     * shown.
     */
    private val notificationsScreen = savedStateHandle.toRoute<AppNavigationScreen.NotificationsScreen>()
    /**
     * Replaced by a whole new list on start and after every event toggle, never edited in place.
     */
    private val mutableNotifications = MutableStateFlow(emptyList<NotificationGroup>())
    val notifications = mutableNotifications.asStateFlow()

    /**
     * Set from outside; checkNotifications passes it as the tag when it detects a change.
     */
    var selectedTag: NotificationId? = null

    val isSystemNotificationsEnabled: Boolean
        get() = notificationHandler.isEnabled

    fun mapNotification(notif: NotificationInfo) = notificationHandler.map(notif)

    // Reports and stores a change of the system notification setting since the last check.
    fun checkNotifications() {
        viewModelScope.launch {
            // The default of false means a first check with notifications enabled counts as a
            // change: stored absent → false, current true → onGeneralNotifChanged(checked = true,
            // …), then true is written.
            val previousState = sharedPreferencesManager.readValueSync("prefs_system_notifications", false)
            val currentState = isSystemNotificationsEnabled
            if (previousState != currentState) {
                // checked is the handler's own state while enabled comes from the application, so
                // the two can differ.
                onGeneralNotifChanged(
                    checked = currentState,
                    enabled = application.areNotificationsEnabled(),
                    tag = selectedTag
                )
                // onGeneralNotifChanged launches its own coroutine, so this write does not wait
                // for the handler call to finish.
                sharedPreferencesManager.writeValueBlocking("prefs_system_notifications", currentState)
            } else {
                // With no change, the current state is still pushed back to the handler.
                updateSystemNotificationsStatus(currentState)
            }
        }
    }

    fun observeSystemNotifications(): StateFlow<Boolean> = notificationHandler.enabledState

    /**
     * Every call reads all strings again and returns a fresh list, which is also saved to the
     * handler as a side effect. The second and third groups build their summary and instruction
     * title by inserting their title into shared format strings, while the first group uses its
     * own strings. Each group carries a tv tag and a radio tag.
     */
    fun createNotifications(): SnapshotStateList<NotificationGroup> {
        return mutableStateListOf(
            mapNotification(
                NotificationInfo(
                    title = resourcesProvider.getString(StringIds.joNotificationTitle),
                    summary = resourcesProvider.getString(StringIds.joNotificationSummary),
                    description = resourcesProvider.getString(StringIds.joNotificationDescription),
                    instructionTitle = resourcesProvider.getString(StringIds.joNotificationInstructionTitle),
                    instructionDescription = resourcesProvider.getString(StringIds.joNotificationInstructionDescription),
                    icon = IconIds.joNotificationIcon,
                    notificationTagTv = NotificationId.JO_L_ESSENTIEL_AIRSHIP_TAG,
                    notificationTagRadio = NotificationId.JO_TOUTE_L_ACTU_AIRSHIP_TAG
                )
            ),
            mapNotification(
                NotificationInfo(
                    title = resourcesProvider.getString(StringIds.rgNotificationTitle),
                    summary = resourcesProvider.getFormattedString(
                        StringIds.notificationSummaryFormat,
                        resourcesProvider.getString(StringIds.rgNotificationTitle)
                    ),
                    description = resourcesProvider.getString(StringIds.rgNotificationDescription),
                    instructionTitle = resourcesProvider.getFormattedString(
                        StringIds.notificationInstructionTitleFormat,
                        resourcesProvider.getString(StringIds.rgNotificationTitle)
                    ),
                    instructionDescription = resourcesProvider.getString(StringIds.rgNotificationInstructionDescription),
                    icon = IconIds.rgNotificationIcon,
                    notificationTagTv = NotificationId.RG_L_ESSENTIEL_AIRSHIP_TAG,
                    notificationTagRadio = NotificationId.RG_TOUTE_L_ACTU_AIRSHIP_TAG
                )
            ),
            mapNotification(
                NotificationInfo(
                    title = resourcesProvider.getString(StringIds.tdfNotificationTitle),
                    summary = resourcesProvider.getFormattedString(
                        StringIds.notificationSummaryFormat,
                        resourcesProvider.getString(StringIds.tdfNotificationTitle)
                    ),
                    description = resourcesProvider.getString(StringIds.tdfNotificationDescription),
                    instructionTitle = resourcesProvider.getFormattedString(
                        StringIds.notificationInstructionTitleFormat,
                        resourcesProvider.getString(StringIds.tdfNotificationTitle)
                    ),
                    instructionDescription = resourcesProvider.getString(StringIds.tdfNotificationInstructionDescription),
                    icon = IconIds.tdfNotificationIcon,
                    notificationTagTv = NotificationId.TDF_L_ESSENTIEL_AIRSHIP_TAG,
                    notificationTagRadio = NotificationId.TDF_TOUTE_L_ACTU_AIRSHIP_TAG
                )
            )
        ).also { saveNotifications(it) }
    }

    fun updateSystemNotificationsStatus(status: Boolean) {
        notificationHandler.setGeneralEnabled(status)
    }

    fun onGeneralNotifChanged(checked: Boolean, enabled: Boolean, tag: NotificationId?) {
        viewModelScope.launch { notificationHandler.onGeneralChanged(checked, enabled, tag) }
    }

    fun onStart() {
        topBarProvider.setScreen(notificationsScreen)
        // The list is built inside a coroutine, so notifications stays empty until it runs.
        viewModelScope.launch { mutableNotifications.value = createNotifications() }
        sendPianoTemplatePage()
    }

    /**
     * action and values may be null and are passed unchanged into the tracking event.
     */
    fun sendEventClick(click: String, action: String?, values: String?) {
        viewModelScope.launch {
            sendEventUseCase.sendEvent(TrackingEvent.ToggleNotificationClick(click, action, values))
        }
    }

    fun sendPianoTemplatePage() {
        viewModelScope.launch {
            sendEventUseCase.sendTemplatePage(context = TemplatePage.DefaultContext.create(Template.NOTIFICATIONS))
        }
    }

    fun saveNotifications(list: SnapshotStateList<NotificationGroup>) {
        notificationHandler.save(list)
    }

    /**
     * Order matters: the handler is updated first so the rebuilt list is mapped after the change,
     * and only then is the change reported.
     */
    fun updateEventNotification(tag: NotificationId?, value: Boolean) {
        viewModelScope.launch {
            notificationHandler.setEventEnabled(tag, value)
            mutableNotifications.value = createNotifications()

            // sendEventClick is passed as a callback so the handler can send the toggle click
            // event.
            notificationHandler.onEventChanged(value, tag, ::sendEventClick)
        }
    }
}
