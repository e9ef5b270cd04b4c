/*
 * Holds the state of a notification settings screen: a flow for the system-wide switch, and a flow
 * of event groups, each pairing an "essential" entry with an "all news" entry that mirror Airship
 * tags. buildEventNotification reads the current tags to build a group. Until
 * setNotificationGroupList supplies a list, the groups are empty and updates change nothing.
 * updateEventNotification and onGeneralNotifChanged flip entries in place, write tags through
 * airshipWrapper, then publish a copy of the list. The notify methods only turn a toggle into
 * strings for a callback, and shared preferences keep one boolean.
 */
package fr.telrobex.yatta.presentation.presenter.notifications

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.toMutableStateList
import androidx.core.app.NotificationManagerCompat
import com.telrobex.manager.SharedPreferencesManager
import fr.telrobex.yatta.data.internal.receiver.UAirshipWrapper
import fr.telrobex.yatta.data.notification.NotifAirshipTag
import fr.telrobex.yatta.data.notification.NotificationInfo
import fr.telrobex.yatta.design.molecule.models.Notification
import fr.telrobex.yatta.design.molecule.models.NotificationGroup
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class NotificationHandler(
    private val airshipWrapper: UAirshipWrapper,
    private val sharedPreferencesManager: SharedPreferencesManager,
    private val notificationManager: NotificationManagerCompat,
) {
    /**
     * Seeded once from the system at construction. Later it changes only through
     * updateGeneralNotification and does not re-read the system.
     */
    private val generalNotificationsFlow = MutableStateFlow(areNotificationsEnabled())

    val generalNotificationsState: StateFlow<Boolean> = generalNotificationsFlow.asStateFlow()

    /**
     * A var because setNotificationGroupList swaps in the caller's list. Every in-place update
     * goes through this reference.
     */
    private var notificationGroups = mutableStateListOf<NotificationGroup>()

    /**
     * Starts out holding the same instance as notificationGroups. After a publish it holds a copy
     * instead.
     */
    private val notificationGroupsFlow = MutableStateFlow(notificationGroups)

    val notificationGroupListState: StateFlow<SnapshotStateList<NotificationGroup>> =
        notificationGroupsFlow.asStateFlow()

    /**
     * Asks the system on every call, so it can differ from generalNotificationsFlow.
     */
    fun areNotificationsEnabled() = notificationManager.areNotificationsEnabled()

    /**
     * Turns off every entry in every group and sets each entry's tag to false. It then publishes
     * the list once.
     */
    private fun disableAllNotifications() {
        notificationGroups.forEach { notificationGroup ->
            notificationGroup.notificationList.forEach { notification ->
                notification.isEnabled = false
                // Entries with a null id are switched off in the UI only, and no tag is written
                // for them.
                notification.id?.let { notifId ->
                    airshipWrapper.updateTag(notifId, false)
                }
            }
        }
        publishNotificationGroups(notificationGroups)
    }

    /**
     * An essential entry counts as enabled only when its tag is set and the same event's all-news
     * tag is absent. For example, with both RG tags present, essential reads false and all-news
     * reads true. Any other id is just a check for the tag.
     */
    private fun isNotifTagEnabled(id: String): Boolean {
        return when (id) {
            // Si jamais une notification est abonnée à toute l'actu, on l'utilise en priorité
            NotifAirshipTag.RG_L_ESSENTIEL_AIRSHIP_TAG.tag -> {
                !airshipWrapper.hasAirshipTag(NotifAirshipTag.RG_TOUTE_L_ACTU_AIRSHIP_TAG.tag) && airshipWrapper.hasAirshipTag(
                    NotifAirshipTag.RG_L_ESSENTIEL_AIRSHIP_TAG.tag
                )
            }

            NotifAirshipTag.TDF_L_ESSENTIEL_AIRSHIP_TAG.tag -> !airshipWrapper.hasAirshipTag(
                NotifAirshipTag.TDF_TOUTE_L_ACTU_AIRSHIP_TAG.tag
            ) && airshipWrapper.hasAirshipTag(NotifAirshipTag.TDF_L_ESSENTIEL_AIRSHIP_TAG.tag)

            NotifAirshipTag.JO_L_ESSENTIEL_AIRSHIP_TAG.tag -> !airshipWrapper.hasAirshipTag(
                NotifAirshipTag.JO_TOUTE_L_ACTU_AIRSHIP_TAG.tag
            ) && airshipWrapper.hasAirshipTag(NotifAirshipTag.JO_L_ESSENTIEL_AIRSHIP_TAG.tag)

            else -> airshipWrapper.hasAirshipTag(id)
        }
    }

    /**
     * Keeps the two entries of an event mutually exclusive in the UI. Turning the selected entry
     * on switches the related entry off when the related entry was on. Tag writes depend on
     * relatedNotifStatus: when it is given, the related tag gets that value only if a related
     * entry was on. When it is null, the related tag follows selectedNotifStatus after the loop.
     */
    private fun updateLinkedNotifications(
        selectedNotifTag: NotifAirshipTag,
        selectedNotifStatus: Boolean,
        relatedNotifTag: NotifAirshipTag,
        relatedNotifStatus: Boolean? = null,
    ) {
        notificationGroups.forEach {
            val relatedNotif = it.notificationList.firstOrNull { notif ->
                notif.id == relatedNotifTag.tag
            }

            // Si une notification dend d'une autre (ex all actu(selected) dépend de l'esseniel(related)), on désactive tout si les deux on le tag enabled
            if (selectedNotifStatus && relatedNotif != null && relatedNotif.isEnabled) {
                // Only the flag is changed here. Turning the selected entry off never turns the
                // related entry back on.
                relatedNotif.isEnabled = false
                // Pour les liaisons inversion, on peut dire que le related status est false (ex je selectione l'essentiel, that mean that the actu notif is off
                // Mais pour le cas toute l'actu qui contient les deux, on va enlever l'essentiel mais on ne peut dire si l'actu est off ou on
                if (relatedNotifStatus != null) {
                    airshipWrapper.updateTag(relatedNotifTag.tag, relatedNotifStatus)
                }
            }
            // Le if ne fournis pas le currentNotification, il faut donc qu'on le récupère autrement
            it.notificationList.firstOrNull { it.id == selectedNotifTag.tag }?.isEnabled =
                selectedNotifStatus
        }
        // Trace for RG all-news turned on: the essential entry's flag goes false, but both the
        // essential and all-news tags become true. isNotifTagEnabled then still shows essential as
        // off.
        if (relatedNotifStatus == null) {
            // Pour avoir la main pour le cas où l'on doit enlever le tag sans changer le flag (cas inversion selection | toute l'actu)
            airshipWrapper.updateTag(relatedNotifTag.tag, selectedNotifStatus)
        }
        airshipWrapper.updateTag(selectedNotifTag.tag, selectedNotifStatus)
    }

    /**
     * Makes a shallow copy, so the groups and notifications are shared with notificationGroups.
     * isEnabled changes made later stay visible through both lists, and notificationGroups keeps
     * pointing at the original.
     */
    private fun publishNotificationGroups(
        newList: SnapshotStateList<NotificationGroup>,
    ) {
        // On doit alimenter le flux pour refresh les composables de la liste
        notificationGroupsFlow.value = newList.toMutableStateList()
    }

    /**
     * Entry order is essential first, then all news. Each flag is read from the tags at build
     * time.
     */
    fun buildEventNotification(
        notif: NotificationInfo,
    ) = NotificationGroup(
        title = notif.eventTitle,
        image = notif.eventLogoRes,
        notificationList = listOf(
            Notification(
                id = notif.essentialAirshipTag.tag,
                title = notif.essentialTitle,
                description = notif.essentialDesc,
                isEnabled = isNotifTagEnabled(notif.essentialAirshipTag.tag),
            ), Notification(
                id = notif.actualityAirShipTag.tag,
                title = notif.actualityTitle,
                description = notif.actualityDesc,
                isEnabled = isNotifTagEnabled(notif.actualityAirShipTag.tag),
            )
        ),
    )

    /**
     * Returns false when nothing has been stored under the key.
     */
    suspend fun getNotifSharedPreferenceStatus() =
        sharedPreferencesManager.coGetBoolean(PREFS_SYSTEM_NOTIFICATIONS, false)

    /**
     * A null tag gives the all-news subtype and a null event. A tag whose string contains
     * ESSENTIEL_KEYWORD gives the essential subtype. Tags outside the six listed pairs give a null
     * event.
     */
    fun notifyOnEventToggleStateChanged(
        status: Boolean,
        notifTag: NotifAirshipTag? = null,
        callBack: (String, String, String?) -> Unit,
    ) {
        val action = if (status) ACTU_ON_VALUE else ACTU_OFF_VALUE

        // On part du principe que l'on ne travaille qu'à la notification précise et non à tout l'event
        val subtypeNotification = when {
            notifTag?.tag?.contains(ESSENTIEL_KEYWORD) == true -> ESSENTIAL_NOTIFICATION_MANAGEMENT
            else -> ALL_ACTU_NOTIFICATION_MANAGEMENT
        }

        val event = when (notifTag) {

            NotifAirshipTag.RG_L_ESSENTIEL_AIRSHIP_TAG,
            NotifAirshipTag.RG_TOUTE_L_ACTU_AIRSHIP_TAG,
                -> ROLAND_GARROS_SLUG

            NotifAirshipTag.TDF_L_ESSENTIEL_AIRSHIP_TAG,
            NotifAirshipTag.TDF_TOUTE_L_ACTU_AIRSHIP_TAG,
                -> TOUR_DE_FRANCE_SLUG

            NotifAirshipTag.JO_L_ESSENTIEL_AIRSHIP_TAG,
            NotifAirshipTag.JO_TOUTE_L_ACTU_AIRSHIP_TAG,
                -> JEUX_OLYMPIQUES_SLUG

            else -> null
        }

        callBack(action, subtypeNotification, event)
    }

    /**
     * Passes only the on or off action string, with no subtype or event.
     */
    fun notifyOnMainToggleStateChanged(
        status: Boolean,
        callBack: (String) -> Unit,
    ) {
        val action = if (status) ACTU_ON_VALUE else ACTU_OFF_VALUE

        callBack(action)
    }

    /**
     * The system-wide flow is updated before anything else. With status false and no selection,
     * every entry is disabled. With status false and a selection, only that entry is turned off.
     * With status true and no selection, only the flow changes.
     */
    fun onGeneralNotifChanged(
        status: Boolean,
        isGeneralFirstUpdate: Boolean,
        selectedNotificationId: NotifAirshipTag?,
    ) {
        updateGeneralNotification(status)
        // On the first update with status true, the selected entry is enabled here and then
        // enabled again by the else branch below.
        if (isGeneralFirstUpdate && status) {
            selectedNotificationId?.let {
                updateEventNotification(it, true)
            }
        }
        if (!status && selectedNotificationId == null) {
            disableAllNotifications()
        } else {
            selectedNotificationId?.let {
                updateEventNotification(it, status)
            }
        }
    }

    /**
     * Stores the caller's instance without copying, so the caller's later changes to the list are
     * seen here too.
     */
    fun setNotificationGroupList(list: SnapshotStateList<NotificationGroup>) {
        notificationGroups = list
        notificationGroupsFlow.value = list
    }

    suspend fun storeNotifSharedPreferenceStatus(enabled: Boolean) {
        sharedPreferencesManager.coStoreBoolean(PREFS_SYSTEM_NOTIFICATIONS, enabled)
    }

    /**
     * A null tag does nothing and publishes nothing. A tag outside the six cases still republishes
     * the unchanged list.
     */
    fun updateEventNotification(
        notifTag: NotifAirshipTag?,
        status: Boolean,
    ) {
        notifTag?.let {
            when (it.tag) {
                // No related status is passed, so the essential tag follows the all-news status,
                // both on and off.
                NotifAirshipTag.RG_TOUTE_L_ACTU_AIRSHIP_TAG.tag -> updateLinkedNotifications(
                    NotifAirshipTag.RG_TOUTE_L_ACTU_AIRSHIP_TAG,
                    status,
                    NotifAirshipTag.RG_L_ESSENTIEL_AIRSHIP_TAG,
                )

                // Passing false clears the all-news tag when the all-news entry was on, leaving
                // only the essential tag set.
                NotifAirshipTag.RG_L_ESSENTIEL_AIRSHIP_TAG.tag -> updateLinkedNotifications(
                    NotifAirshipTag.RG_L_ESSENTIEL_AIRSHIP_TAG,
                    status,
                    NotifAirshipTag.RG_TOUTE_L_ACTU_AIRSHIP_TAG,
                    relatedNotifStatus = false,
                )

                NotifAirshipTag.TDF_TOUTE_L_ACTU_AIRSHIP_TAG.tag -> updateLinkedNotifications(
                    NotifAirshipTag.TDF_TOUTE_L_ACTU_AIRSHIP_TAG,
                    status,
                    NotifAirshipTag.TDF_L_ESSENTIEL_AIRSHIP_TAG,
                )

                NotifAirshipTag.TDF_L_ESSENTIEL_AIRSHIP_TAG.tag -> updateLinkedNotifications(
                    NotifAirshipTag.TDF_L_ESSENTIEL_AIRSHIP_TAG,
                    status,
                    NotifAirshipTag.TDF_TOUTE_L_ACTU_AIRSHIP_TAG,
                    relatedNotifStatus = false,
                )

                NotifAirshipTag.JO_TOUTE_L_ACTU_AIRSHIP_TAG.tag -> updateLinkedNotifications(
                    NotifAirshipTag.JO_TOUTE_L_ACTU_AIRSHIP_TAG,
                    status,
                    NotifAirshipTag.JO_L_ESSENTIEL_AIRSHIP_TAG,
                )

                NotifAirshipTag.JO_L_ESSENTIEL_AIRSHIP_TAG.tag -> updateLinkedNotifications(
                    NotifAirshipTag.JO_L_ESSENTIEL_AIRSHIP_TAG,
                    status,
                    NotifAirshipTag.JO_TOUTE_L_ACTU_AIRSHIP_TAG,
                    relatedNotifStatus = false,
                )

                else -> {}
            }

            publishNotificationGroups(notificationGroups)
        }
    }

    /**
     * Writes the flow only. It neither stores the preference nor touches any tag.
     */
    fun updateGeneralNotification(status: Boolean) {
        generalNotificationsFlow.value = status
    }

    companion object {
        /**
         * Key of the boolean read by getNotifSharedPreferenceStatus and written by
         * storeNotifSharedPreferenceStatus.
         */
        const val PREFS_SYSTEM_NOTIFICATIONS = "prefs_system_notifications"
        /**
         * Matches the Android Settings action that opens an app's notification settings.
         */
        const val APP_NOTIFICATION_SETTINGS_ACTION = "android.settings.APP_NOTIFICATION_SETTINGS"
        /**
         * Matches the Android Settings extra that names the package for that action.
         */
        const val APP_PACKAGE = "android.provider.extra.APP_PACKAGE"
        /**
         * Action strings passed to both notify callbacks.
         */
        private const val ACTU_ON_VALUE = "actu_on"
        private const val ACTU_OFF_VALUE = "actu_off"
        private const val ESSENTIAL_NOTIFICATION_MANAGEMENT = "gestion_notification_essentiel"
        private const val ALL_ACTU_NOTIFICATION_MANAGEMENT = "gestion_notification_toute_l_actu"
        private const val ROLAND_GARROS_SLUG = "roland_garros"
        private const val TOUR_DE_FRANCE_SLUG = "tour_de_France"
        private const val JEUX_OLYMPIQUES_SLUG = "jeux_olympiques"
        /**
         * Case-sensitive substring test on the tag string in notifyOnEventToggleStateChanged.
         */
        private const val ESSENTIEL_KEYWORD = "essentiel"
    }
}
