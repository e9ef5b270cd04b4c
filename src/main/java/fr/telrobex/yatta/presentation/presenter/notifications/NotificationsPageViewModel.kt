/*
 * Backs the notifications settings page: it builds three event notification groups from string
 * resources and tag pairs, publishes them through a read-only StateFlow, and sends toggle changes
 * to NotificationHandler. Building each group, tracking general notification state and choosing
 * analytics click labels are all left to the handler. onStart registers the route with the top
 * bar, builds the list and sends the page view. checkNotifications compares the stored system
 * permission flag with the current one. The tag set through setSelectedNotificationId is kept
 * between calls and passed to the handler when that permission changes.
 */
package fr.telrobex.yatta.presentation.presenter.notifications

import android.app.Application
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute
import com.telrobex.manager.SharedPreferencesManager
import fr.telrobex.common.provider.DispatcherProvider
import fr.telrobex.tracking.models.Click
import fr.telrobex.tracking.models.PianoContextValues
import fr.telrobex.tracking.models.WithoutMarker
import fr.telrobex.yatta.R
import fr.telrobex.yatta.data.notification.NotifAirshipTag
import fr.telrobex.yatta.data.notification.NotificationInfo
import fr.telrobex.yatta.design.molecule.models.NotificationGroup
import fr.telrobex.yatta.domain.analytics.interactor.SendEventUseCase
import fr.telrobex.yatta.navigation.AppNavigationScreen
import fr.telrobex.yatta.presentation.newui.TopBarProvider
import fr.telrobex.yatta.presentation.utils.ResourcesProvider
import fr.telrobex.yatta.presentation.view.common.extensions.isFirstInstall
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class NotificationsPageViewModel(
    private val application: Application,
    private val notificationHandler: NotificationHandler,
    private val sendEventUseCase: SendEventUseCase,
    private val sharedPreferencesManager: SharedPreferencesManager,
    private val resourcesProvider: ResourcesProvider,
    dispatcherProvider: DispatcherProvider,
    private val topBarProvider: TopBarProvider,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {

    /**
     * Null until setSelectedNotificationId is called; checkNotifications reads it through
     * selectedNotificationId only when the permission flag has changed.
     */
    private var selectedNotificationTag: NotifAirshipTag? = null

    /**
     * Every coroutine this class launches runs on this dispatcher, taken once from the provider at
     * construction.
     */
    private val coroutineDispatcher: CoroutineDispatcher = dispatcherProvider.default
    /**
     * Decoded from the navigation arguments when the view model is created; onStart passes it on
     * to the top bar.
     */
    private val notificationsScreen: AppNavigationScreen.NotificationsScreen = savedStateHandle.toRoute()
    /**
     * Holds an empty list until onStart or updateEventNotification assigns the built groups.
     */
    private val mutableNotificationList = MutableStateFlow<List<NotificationGroup>>(emptyList())
    private val notificationList: StateFlow<List<NotificationGroup>> = mutableNotificationList.asStateFlow()
    val arguments: AppNavigationScreen.NotificationsScreen get() = notificationsScreen
    val selectedNotificationId: NotifAirshipTag? get() = selectedNotificationTag

    fun setSelectedNotificationId(selectedNotificationId: NotifAirshipTag?) {
        selectedNotificationTag = selectedNotificationId
    }

    fun buildEventNotification(notif: NotificationInfo): NotificationGroup {
        return notificationHandler.buildEventNotification(notif)
    }

    /**
     * Builds groups in a fixed order: jo, rg, then tdf, each with an essential tag and an
     * actuality tag. The first uses its own title strings, while the other two fill the shared
     * title templates with their event title. Each call creates a new list, which is handed to the
     * handler before it is returned.
     */
    fun initEventNotifications(): SnapshotStateList<NotificationGroup> {
        val notifications =  mutableStateListOf(
            buildEventNotification(
                NotificationInfo(
                    eventTitle = resourcesProvider.getString(R.string.jo_title),
                    essentialTitle = resourcesProvider.getString(R.string.notif_jo_event_essential_title),
                    essentialDesc = resourcesProvider.getString(R.string.notif_jo_essential_desc),
                    actualityTitle = resourcesProvider.getString(R.string.notif_jo_event_actuality_title),
                    actualityDesc = resourcesProvider.getString(R.string.notif_jo_actuality_desc),
                    eventLogoRes = R.drawable.ic_jo,
                    actualityAirShipTag = NotifAirshipTag.JO_TOUTE_L_ACTU_AIRSHIP_TAG,
                    essentialAirshipTag = NotifAirshipTag.JO_L_ESSENTIEL_AIRSHIP_TAG
                )
            ),
            buildEventNotification(
                NotificationInfo(
                    eventTitle = resourcesProvider.getString(R.string.rg_title),
                    essentialTitle = resourcesProvider.getString(
                        R.string.notif_event_essential_title,
                        resourcesProvider.getString(R.string.rg_title)
                    ),
                    essentialDesc = resourcesProvider.getString(R.string.notif_rg_essential_desc),
                    actualityTitle = resourcesProvider.getString(
                        R.string.notif_event_actuality_title,
                        resourcesProvider.getString(R.string.rg_title)
                    ),
                    actualityDesc = resourcesProvider.getString(R.string.notif_rg_actuality_desc),
                    eventLogoRes = R.drawable.ic_roland_garros,
                    actualityAirShipTag = NotifAirshipTag.RG_TOUTE_L_ACTU_AIRSHIP_TAG,
                    essentialAirshipTag = NotifAirshipTag.RG_L_ESSENTIEL_AIRSHIP_TAG
                ),
            ),
            buildEventNotification(
                NotificationInfo(
                    eventTitle = resourcesProvider.getString(R.string.tdf_title),
                    essentialTitle = resourcesProvider
                        .getString(
                            R.string.notif_event_essential_title,
                            resourcesProvider.getString(R.string.tdf_title),
                        ),
                    essentialDesc = resourcesProvider.getString(R.string.notif_tdf_essential_desc),
                    actualityTitle = resourcesProvider.getString(
                        R.string.notif_event_actuality_title,
                        resourcesProvider.getString(R.string.tdf_title),
                    ),
                    actualityDesc = resourcesProvider.getString(R.string.notif_tdf_actuality_desc),
                    eventLogoRes = R.drawable.ic_tour_de_france,
                    actualityAirShipTag = NotifAirshipTag.TDF_TOUTE_L_ACTU_AIRSHIP_TAG,
                    essentialAirshipTag = NotifAirshipTag.TDF_L_ESSENTIEL_AIRSHIP_TAG
                ),
            )
        )
        // The handler receives the same list instance that callers then store in
        // mutableNotificationList.
        setNotificationsList(notifications)
        return notifications
    }

    fun onGeneralNotifChanged(
        status: Boolean,
        isFirstInstall: Boolean,
        notifTag: NotifAirshipTag?,
    ) {
        // The handler call runs in a new coroutine, so this method returns before the handler has
        // finished.
        viewModelScope.launch(coroutineDispatcher) {
            notificationHandler.onGeneralNotifChanged(status, isFirstInstall, notifTag)
        }
    }

    fun notifyOnMainToggleStateChanged(isEnabled: Boolean) {
        // The handler picks the click label and calls back; each callback sends its event in its
        // own coroutine.
        notificationHandler.notifyOnMainToggleStateChanged(isEnabled) { click ->
            sendEventClick(click = click)
        }
    }

    fun notifyOnEventToggleStateChanged(
        isEnabled: Boolean,
        notifTag: NotifAirshipTag? = null,
    ) {
        // Here the handler also supplies the two prefix strings that are sent with the click.
        notificationHandler.notifyOnEventToggleStateChanged(isEnabled, notifTag) { click, blocPrefix, programmeCtaPrefix ->
            sendEventClick(click = click, blocPrefix = blocPrefix, programmeCtaPrefix = programmeCtaPrefix)
        }
    }

    fun areNotificationsEnabled() = notificationHandler.areNotificationsEnabled()

    fun initGeneralNotifStatus(status: Boolean) {
        notificationHandler.updateGeneralNotification(status)
    }

    /**
     * Returns the handler's own state object as it is, without wrapping it.
     */
    fun getGeneralNotificationsState() = notificationHandler.generalNotificationsState

    /**
     * Only the read-only view is exposed, so only this class can replace the list.
     */
    fun getNotificationListState() = notificationList
    fun setNotificationsList(notifications: SnapshotStateList<NotificationGroup>) {
        notificationHandler.setNotificationGroupList(notifications)
    }

    fun checkNotifications() {
        viewModelScope.launch(coroutineDispatcher) {
            // Compares the last stored system notification permission with the current one
            val previousNotifsStatus = sharedPreferencesManager.getBoolean("prefs_system_notifications", false)
            val notifsStatus = areNotificationsEnabled()
            // Example: stored false, current true. The handler is told status true, then true is
            // stored. A later call finds both values equal and only refreshes the handler's
            // status. Because the stored value defaults to false, the first check on a device with
            // notifications enabled counts as a change.
            if (previousNotifsStatus != notifsStatus) {
                val isAppFirstInstalled = application.isFirstInstall()
                // onGeneralNotifChanged launches a separate coroutine, so the store on the next
                // step may run before the handler has finished.
                onGeneralNotifChanged(
                    status = notifsStatus,
                    isFirstInstall = isAppFirstInstalled,
                    notifTag = selectedNotificationId,
                )
                // Storing the current value makes the next check take the else branch unless the
                // permission changes again.
                sharedPreferencesManager.coStoreBoolean("prefs_system_notifications", notifsStatus)
            } else {
                // With no change, the handler still receives the current status so its general
                // state matches the system.
                initGeneralNotifStatus(notifsStatus)
            }
        }
    }

    fun sendPianoTemplatePage() {
        viewModelScope.launch(coroutineDispatcher) {
            // Sends the page view with the notifications context marker and no extra marker
            // values.
            sendEventUseCase.sendPianoTemplatePage(WithoutMarker.Default.buildMarker(PianoContextValues.NOTIFICATIONS))
        }
    }

    /**
     * Both prefixes default to null, which is how notifyOnMainToggleStateChanged sends its clicks.
     */
    fun sendEventClick(click: String, blocPrefix: String? = null, programmeCtaPrefix: String? = null) {
        viewModelScope.launch(coroutineDispatcher) {
            sendEventUseCase.sendPianoEvent(
                Click.ToggleNotificationClick(
                    click,
                    blocPrefix,
                    programmeCtaPrefix,
                )
            )
        }
    }

    fun onStart() {
        // The top bar is updated right away on the caller's thread, while building the list and
        // sending the page view happen in coroutines.
        topBarProvider.onNewScreen(arguments)
        viewModelScope.launch(coroutineDispatcher) {
            // A freshly built list replaces the previous value each time the page starts.
            mutableNotificationList.value = initEventNotifications()
        }
        sendPianoTemplatePage()
    }

    /**
     * Runs these steps in order: update the handler, rebuild the groups so they are built after
     * the update, then report the click.
     */
    fun updateEventNotification(notifTag: NotifAirshipTag?, isEnabled: Boolean) {
        viewModelScope.launch(coroutineDispatcher) {
            notificationHandler.updateEventNotification(notifTag, isEnabled)
            mutableNotificationList.value = initEventNotifications()
            // This call launches the analytics send in a further coroutine of its own.
            notifyOnEventToggleStateChanged(isEnabled, notifTag)
        }
    }
}
