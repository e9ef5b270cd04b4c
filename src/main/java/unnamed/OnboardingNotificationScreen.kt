/*
 * Shows an onboarding prompt for enabling notifications, with every text taken from the view
 * model's `uiState`. The view model drives the permission dialog through `permissionRequests`, and
 * the answer goes back to it through `onPermissionResult`. `MainContent` draws the logo, headline
 * and body text, and `Footer` draws the secondary text and the action button. `onScreenStarted` is
 * called on every ON_START, and the footer button calls `onListSelected`.
 */
package unnamed

import android.Manifest
import android.annotation.SuppressLint
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import org.koin.androidx.compose.koinViewModel

/**
 * Écran d'onboarding qui propose d'activer les notifications.
 */
@SuppressLint("InlinedApi")
@Composable
fun OnboardingNotificationScreen(
    modifier: Modifier = Modifier,
    viewModel: OnboardingNotificationViewModel = koinViewModel(),
) {

    // The side padding depends on `WindowSizeCheck.isWide()`. `Footer` uses a separate
    // `WindowWidth` check, so the two width rules can disagree at some sizes.
    val padding = if (WindowSizeCheck.isWide()) AppTheme.dimens.screenPaddingWide else AppTheme.dimens.screenPadding

    // The launcher is remembered across recompositions, so the effect below can keep one reference
    // to it. Whether the user grants or denies, the result boolean goes to `onPermissionResult`.
    val launcher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.RequestPermission(),
        onResult = viewModel::onPermissionResult,
    )

    // State is collected only while the lifecycle is at least STARTED, so the UI does not update
    // in the background.
    val state by viewModel.uiState.collectAsStateWithLifecycle()

    // Padding is set on the start, end and bottom edges only, so the overlay reaches the top edge.
    ScaffoldSurface(
        containerColor = AppTheme.colors.overlay.copy(alpha = 0.4f),
        modifier = modifier.padding(
            start = padding,
            end = padding,
            bottom = padding
        ),
    ) {
        Column(
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // This spacer and the one below share the free height equally. `MainContent` therefore
            // sits midway between the top and the footer, and the footer is pushed to the bottom.
            Spacer(Modifier.weight(1f))
            MainContent(
                title = state.title,
                subtitle = state.subtitle,
                modifier = Modifier.padding(vertical = AppTheme.dimens.screenPaddingWide)
            )
            Spacer(Modifier.weight(1f))
            Footer(
                onListSelected = { viewModel.onListSelected() },
                title = state.footerTitle,
                subtitle = state.footerButtonLabel,
                list = state.footerList
            )
        }
    }

    // Collecte des permissions
    LaunchedEffect(Unit) {
        // Keyed on `Unit`, this collection starts once when the screen enters composition and is
        // not restarted by recomposition. Each `true` opens the system dialog, and each `false` is
        // ignored.
        viewModel.permissionRequests.collect { needRequest ->
            if (needRequest) {
                launcher.launch(Manifest.permission.POST_NOTIFICATIONS)
            }
        }
    }

    // This fires on every ON_START, including when the screen comes back to the foreground, so the
    // view model can check the state again.
    LifecycleEventEffect(Lifecycle.Event.ON_START) {
        viewModel.onScreenStarted()
    }
}

@Composable
private fun MainContent(
    title: String?,
    subtitle: String?,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The logo has a fixed size: 184×32 dp on wide windows and 138×25 dp otherwise.
        Image(
            painter = painterResource(IconIds.logo),
            contentDescription = null,
            modifier = Modifier
                .width(if (WindowSizeCheck.isWide()) 184.dp else 138.dp)
                .height(if (WindowSizeCheck.isWide()) 32.dp else 25.dp),
            alignment = Alignment.Center
        )
        // When the title is null, no text is drawn and no top spacing is added.
        title?.let {
            Text(
                text = title,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = AppTheme.dimens.contentSpacing),
                color = AppTheme.colors.primaryText,
                textAlign = TextAlign.Center,
                style = AppTheme.typography.headline
            )
        }
        subtitle?.let {
            Text(
                text = subtitle,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = AppTheme.dimens.textSpacing),
                color = AppTheme.colors.primaryText,
                textAlign = TextAlign.Center,
                style = AppTheme.typography.body
            )
        }
    }
}

@Composable
private fun Footer(
    onListSelected: (List<String>?) -> Unit,
    title: String?,
    subtitle: String?,
    modifier: Modifier = Modifier,
    list: List<String>? = null
) {

    // Only the `Expanded` width class counts as wide here. In that case the card is capped at 680
    // dp, and on any other width it fills the available width.
    val isWideScreen = WindowWidth.of(LocalConfiguration.current.screenWidthDp.dp) == WindowWidth.Expanded
    val cardWidthModifier = if (isWideScreen) Modifier.width(680.dp) else Modifier.fillMaxWidth()

    // Children are spaced by `contentSpacing` and packed toward the bottom of the column.
    Column(
        modifier = modifier.then(cardWidthModifier),
        verticalArrangement = Arrangement.spacedBy(AppTheme.dimens.contentSpacing, Alignment.Bottom),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        title?.let {
            Text(
                text = title,
                modifier = Modifier.fillMaxWidth(),
                color = AppTheme.colors.secondaryText,
                textAlign = TextAlign.Center,
                style = if (isWideScreen) AppTheme.typography.body else AppTheme.typography.bodySmall
            )
        }
        // The button appears only when a label is present, and it has a fixed height of 48 dp. A
        // click passes this footer's `list` to `onListSelected`.
        subtitle?.let {
            ButtonLabel(
                label = TextButtonStyleBare(label = subtitle),
                onClick = { onListSelected(list) },
                size = ButtonLabelSize.Large,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(48.dp)
            )
        }
    }
}
