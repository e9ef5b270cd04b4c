/*
 * Renders the settings screen as a scrolling column of card-style sections, followed by a version
 * line and a licences link, all driven by the view model's uiState. Clicks go to view-model
 * methods. ON_START calls onResume. Each emission of the view model's events flow opens the
 * consent manager on the hosting activity. SettingsSectionBody draws one section as a rounded card
 * of SettingCard rows with dividers between them. The audience consent dialog is composed next to
 * the list and is fed by uiState.consent.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import org.koin.androidx.compose.koinViewModel

@Composable
fun SettingsScreen(
    modifier: Modifier = Modifier,
    viewModel: SettingsViewModel = koinViewModel(),
) {

    val uiState = viewModel.uiState.collectAsStateWithLifecycle().value

    val context = LocalContext.current
    // This is an unchecked cast, so the screen must be hosted where LocalContext is a
    // FragmentActivity. Any other context, such as a wrapper, throws ClassCastException on first
    // composition.
    val activity = context as FragmentActivity

    // Tablets cap each section card at 648dp and phones let it fill the width. The modifier is
    // passed to each card, not to the LazyColumn, so the list itself still spans the screen.
    val contentWidth = if (isTablet()) Modifier.width(648.dp) else Modifier.fillMaxWidth()
    val padding = if (isTablet()) AppTheme.dimens.screenPaddingWide else AppTheme.dimens.screenPadding

    // Collect one-shot events
    LaunchedEffect(Unit) {
        // Keyed on Unit, collection starts once when the screen enters composition and is
        // cancelled when it leaves. Emissions while the screen is absent are not handled here.
        viewModel.events.collect {
            // The emitted value is ignored. Any event, whatever it carries, opens the consent
            // manager.
            viewModel.showConsentManager(activity)
        }
    }

    // Notify the view model each time the screen starts
    LifecycleEventEffect(Lifecycle.Event.ON_START) {
        viewModel.onResume()
    }

    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {
        LazyColumn(
            contentPadding = PaddingValues(padding),
            verticalArrangement = Arrangement.spacedBy(AppTheme.dimens.sectionSpacing),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Each section becomes its own lazy item, so sectionSpacing separates cards.
            items(uiState.sections) { section ->
                SettingsSectionBody(section = section, contentWidth)
            }
            // Version and licences share one trailing item, so they scroll in together after the
            // last section, separated only by textSpacing.
            item {
                Text(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickAction(viewModel::onVersionNameClick),
                    text = "${stringResource(AppResources.versionLabel)} : ${viewModel.getVersionName()}",
                    color = AppTheme.colors.textPrimary,
                    textAlign = TextAlign.Center,
                    style = AppTheme.typography.titleStyle
                )
                Spacer(modifier = Modifier.height(AppTheme.dimens.textSpacing))
                Text(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable { viewModel.showLicences() },
                    text = stringResource(AppResources.licencesLabel),
                    color = AppTheme.colors.textPrimary,
                    textDecoration = TextDecoration.Underline,
                    textAlign = TextAlign.Center,
                    style = AppTheme.typography.linkStyle
                )
            }
        }
    }

    // Changes made in the dialog go to onUpdateAudienceConsents with the chosen flag. Dismissing
    // calls disableAudienceConsent, so it does not leave consent as it was.
    AudienceConsentDialog(
        consent = uiState.consent,
        onConsentChanged = { enable ->
            viewModel.onUpdateAudienceConsents(enable)
        },
        onDismiss = {
            viewModel.disableAudienceConsent()
        }
    )
}

@Composable
private fun LazyItemScope.SettingsSectionBody(
    section: SettingsSection,
    contentWidth: Modifier
) {
    // contentWidth is applied before background, so the rounded background covers only the capped
    // width and not the full row.
    Box(
        modifier = Modifier
            .then(contentWidth)
            .background(AppTheme.colors.cardBackground, shape = RoundedCornerShape(8.dp)),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier
                .wrapContentHeight(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            section.settings.forEachIndexed { index, item ->
                SettingCard(
                    textResId = item.title,
                    iconResId = item.icon,
                    onCardClick = item.action
                )
                // Dividers go only between rows. For example, three settings give lastIndex 2, so
                // dividers follow indices 0 and 1. An empty settings list yields a bare empty
                // card.
                if (index < section.settings.lastIndex) {
                    HorizontalDivider(
                        modifier = Modifier
                            .height(2.dp)
                            .padding(horizontal = 16.dp),
                        color = AppTheme.colors.divider
                    )
                }
            }
        }
    }
}
