/*
 * Renders a scrollable notification settings screen from a view model. It collects the
 * system-notification flag and the event notification groups as lifecycle-aware state, and passes
 * start and resume events on to the view model. The general section's switch only opens the system
 * notification settings for this app. The event section's switches update the view model when
 * system notifications are on, and otherwise open that same settings page.
 */
package unnamed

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
import org.koin.androidx.compose.koinViewModel

@Composable
fun NewNotificationsScreen(
    modifier: Modifier = Modifier,
    viewModel: NewNotificationsViewModel = koinViewModel()
) {
    // The starting value is read directly from the view model, so the first frame shows the
    // current flag before the flow emits.
    val isSystemNotificationsEnabled by viewModel.observeSystemNotifications().collectAsStateWithLifecycle(initialValue = viewModel.isSystemNotificationsEnabled())
    // This overload takes no initial value, so getNotifications must return a StateFlow, whose
    // current value fills the first frame.
    val notifications by viewModel.getNotifications().collectAsStateWithLifecycle()
    val context = LocalContext.current
    // The same width is reused as the bottom padding of the general section and the vertical
    // padding of the event section.
    val horizontalPadding = if (isCompactWidth()) {
        AppTheme.dimens.horizontalPaddingCompact
    } else {
        AppTheme.dimens.horizontalPaddingWide
    }

    // ON_RESUME also fires when the user comes back from the system settings page this screen
    // opens, so notifications are checked again then.
    LifecycleEffect { _, event ->
        when (event) {
            Lifecycle.Event.ON_START -> viewModel.onStart()
            Lifecycle.Event.ON_RESUME -> viewModel.checkNotifications()
            else -> {}
        }
    }

    Column(
        modifier = modifier
            .background(AppTheme.colors.background)
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(horizontalPadding),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        GeneralNotificationsBloc(
            notificationsEnabled = isSystemNotificationsEnabled,
            context = context,
            modifier = Modifier
                .padding(bottom = horizontalPadding)
        )
        EventNotificationsBloc(
            viewModel = viewModel,
            notificationsEnabled = isSystemNotificationsEnabled,
            notifications = notifications,
            context = context,
            modifier = Modifier
                .padding(vertical = horizontalPadding)
        )
    }
}

@Composable
private fun GeneralNotificationsBloc(
    notificationsEnabled: Boolean,
    context: Context,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(AppTheme.dimens.spacingMedium),
        horizontalAlignment = Alignment.Start,
    ) {
        NotificationLabel(
            text = stringResource(R.string.notifications_general_section_title)
        )

        // The switch's checked state comes only from the system flag and onChange ignores the new
        // value, so the switch changes only once the setting itself changes and the flag is read
        // again.
        NotificationContainer(
            rowState = NotificationRowState(
                title = stringResource(R.string.notifications_general_title),
                description = stringResource(R.string.notifications_general_description),
                checked = notificationsEnabled,
            ),
            onChange = { onGeneralNotificationsToggled(context, it) },
            colors = NotificationColors(
                checkedThumbColor = AppTheme.colors.textPrimary,
                checkedTrackColor = AppTheme.colors.textPrimary,
            )
        )
    }
}

@Composable
private fun EventNotificationsBloc(
    viewModel: NewNotificationsViewModel,
    notificationsEnabled: Boolean,
    notifications: List<NotificationGroup>,
    context: Context,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(AppTheme.dimens.spacingMedium),
        horizontalAlignment = Alignment.Start,
    ) {
        NotificationLabel(
            text = stringResource(R.string.notifications_events_section_title)
        )

        // A null tag is ignored. Otherwise the tag becomes a NotificationId twice: once to record
        // the selection and once to apply the new status.
        EventNotificationContainer(
            notificationGroups = notifications,
            onCheckedChange = { tag, status ->
                tag?.let { viewModel.setSelectedTag(NotificationId.from(it)) }
                tag?.let { applyNotificationStatus(notificationsEnabled, viewModel, context, notifId = NotificationId.from(it), status) }
            },
            colors = NotificationColors(
                checkedThumbColor = AppTheme.colors.textPrimary,
                checkedTrackColor = AppTheme.colors.textPrimary,
            )
        )
    }
}

// Toggling the general switch always opens the system settings.
private fun onGeneralNotificationsToggled(context: Context, enabled: Boolean) {
    openAppNotificationSettings(context)
}

// Without system notifications the user is sent to the settings instead.
private fun applyNotificationStatus(generalNotifEnabled: Boolean, viewModel: NewNotificationsViewModel, context: Context, notifId: NotificationId, status: Boolean) {
    if (!generalNotifEnabled) {
        openAppNotificationSettings(context)
    } else {
        viewModel.updateEventNotification(notifId, status)
    }
}

private fun openAppNotificationSettings(context: Context) {
    val intent = Intent().apply {
        action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
        putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
        // NEW_TASK is needed when context is not an Activity; without it startActivity throws.
        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }
    context.startActivity(intent)
}
