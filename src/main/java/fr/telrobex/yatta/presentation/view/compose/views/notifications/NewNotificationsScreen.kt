/*
 * Renders a scrollable notification-preferences page with a general notifications block above a
 * list of per-event toggles, both fed by state flows from NotificationsPageViewModel. The general
 * enabled flag gates the event toggles: while it is false, tapping an event toggle opens the
 * system notification settings for this app instead of updating the view model. The general toggle
 * itself only ever opens those settings. Lifecycle callbacks refresh the state: start calls
 * onStart and resume calls checkNotifications, so coming back from the system settings triggers a
 * re-check.
 */
package fr.telrobex.yatta.presentation.view.compose.views.notifications

import android.content.Context
import android.content.Intent
import android.provider.Settings
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import fr.telrobex.yatta.R
import fr.telrobex.yatta.data.notification.NotifAirshipTag
import fr.telrobex.yatta.design.compose.ToggleStateColors
import fr.telrobex.yatta.design.mobile.theme.FtvTheme
import fr.telrobex.yatta.design.mobile.theme.isTablet
import fr.telrobex.yatta.design.molecule.models.Notification
import fr.telrobex.yatta.design.molecule.models.NotificationGroup
import fr.telrobex.yatta.presentation.presenter.notifications.NotificationsPageViewModel
import fr.telrobex.yatta.presentation.view.common.OnLifecycleEvent
import org.koin.androidx.compose.koinViewModel

@Composable
internal fun NewNotificationsScreen(
    modifier: Modifier = Modifier,
    model: NotificationsPageViewModel = koinViewModel(),
) {
    // Seeded with areNotificationsEnabled() so the first frame shows the current permission state
    // before the flow emits. Collection pauses while the lifecycle is below STARTED.
    val generalNotifsEnabled by model.getGeneralNotificationsState().collectAsStateWithLifecycle(model.areNotificationsEnabled())
    val notificationsList by model.getNotificationListState().collectAsStateWithLifecycle()
    val context = LocalContext.current
    // The same value is used for the outer page padding and for the gaps between the two blocks,
    // so both change together on tablets.
    val padding = if (isTablet()) FtvTheme.spacings.aroundSectionSm else FtvTheme.spacings.aroundSection2xs

    OnLifecycleEvent { _, event ->
        when (event) {
            Lifecycle.Event.ON_START -> model.onStart()
            Lifecycle.Event.ON_RESUME -> model.checkNotifications()
            else -> Unit
        }
    }

    // The order matters. Background comes before padding, so the colour also fills the padded
    // margin. verticalScroll comes before padding, so the margin scrolls with the content instead
    // of staying fixed.
    val scrollModifier = modifier
        .background(FtvTheme.colors.bgNeutralWeakerStatic)
        .fillMaxSize()
        .verticalScroll(rememberScrollState())
        .padding(padding)

    Column(
        modifier = scrollModifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        GeneralNotificationsBloc(
            enabled = generalNotifsEnabled,
            context = context,
            modifier = Modifier.padding(bottom = padding),
        )
        EventNotificationsBloc(
            model = model,
            enabled = generalNotifsEnabled,
            groups = notificationsList,
            context = context,
            modifier = Modifier.padding(vertical = padding),
        )
    }

}

/**
 * Lists the event notification groups. Each toggle's name is resolved to a NotifAirshipTag before
 * being handled.
 */
@Composable
private fun EventNotificationsBloc(
    model: NotificationsPageViewModel,
    enabled: Boolean,
    groups: List<NotificationGroup>,
    context: Context,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(FtvTheme.spacings.betweenCompXl),
        horizontalAlignment = Alignment.Start,
    ) {
        NotificationLabel(
            stringResource(R.string.notif_new_event_title)
        )
        EventNotificationContainer(
            groups,
            onToggleClick = { name, enabledStatus ->
                name?.let {
                    // A null name does nothing. The selected id is recorded before the
                    // general-flag check, so it is set even when the tap only opens the settings.
                    // find's result is passed as given, and notifId accepts null.
                    model.setSelectedNotificationId(NotifAirshipTag.find(name))
                    handleEventNotificationStatus(enabled, model, context, NotifAirshipTag.find(name), enabledStatus)
                }
            },
            colors = ToggleStateColors(
                checkedTrackColor = FtvTheme.colors.bgSuccessStrongerEnabled,
                uncheckedTrackColor = FtvTheme.colors.bgNeutralWeakerStatic,
            ),
        )
    }
}

@Composable
private fun GeneralNotificationsBloc(
    enabled: Boolean,
    context: Context,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(FtvTheme.spacings.betweenCompXl),
        horizontalAlignment = Alignment.Start,
    ) {
        NotificationLabel(
            stringResource(R.string.activate_general_notifs),
        )
        // The switch does not flip its own state. isEnabled mirrors the collected flag, so the
        // display changes only after the flow emits a new value, for example after the resume
        // check.
        NotificationContainer(
            notification = Notification(
                title = stringResource(R.string.general_notifs_title),
                description = stringResource(R.string.general_notifs_description),
                isEnabled = enabled
            ),
            onToggleClick = {
                openNotificationSettings(context)
            },
            colors = ToggleStateColors(
                checkedTrackColor = FtvTheme.colors.bgSuccessStrongerEnabled,
                uncheckedTrackColor = FtvTheme.colors.bgNeutralWeakerStatic,
            ),
        )
    }
}

private fun handleEventNotificationStatus(
    generalNotifEnabled: Boolean,
    viewModel: NotificationsPageViewModel,
    context: Context,
    notifId: NotifAirshipTag?,
    status: Boolean,
) {
    // With general notifications off, an event change could not take effect, so the user is sent
    // to enable them first. The event's status is not stored in that case.
    if (!generalNotifEnabled) {
        openNotificationSettings(context)
    } else {
        viewModel.updateEventNotification(notifId, status)
    }
}

private fun openNotificationSettings(context: Context) {
    // The intent targets this app's notification page through its package name.
    // FLAG_ACTIVITY_NEW_TASK lets startActivity work when the context is not an Activity.
    with(Intent()) {
        action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
        putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(this)
    }
}
