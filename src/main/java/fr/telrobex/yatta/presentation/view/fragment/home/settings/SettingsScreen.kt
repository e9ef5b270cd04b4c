/*
 * Builds the settings screen from the view model's state: a scrolling column of grouped setting
 * cards, then a footer with the app version and a licences link, with the audience consent dialog
 * composed after it. Data flows one way from model.state into the layout. User actions flow back
 * to the view model through callbacks: each setting's action, onVersionNameClick, onShowLicences,
 * and the dialog's consent and dismiss handlers. Two side effects are tied to the composition and
 * lifecycle: a collector that shows the popup through the activity, and a call to onStart on every
 * start event.
 */
package fr.telrobex.yatta.presentation.view.fragment.home.settings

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
import fr.telrobex.yatta.R
import fr.telrobex.yatta.design.mobile.theme.FtvTheme
import fr.telrobex.yatta.design.mobile.theme.isTablet
import fr.telrobex.yatta.presentation.extensions.tripleTaps
import fr.telrobex.yatta.presentation.presenter.settings.SettingsViewModel

/**
 * The view model defaults to the Koin-provided instance, so callers only pass one to substitute
 * it, for example in previews or tests.
 */
@Composable
fun SettingsScreen(
    modifier: Modifier = Modifier,
    model: SettingsViewModel = koinViewModel(),
) {
    // The flow is collected only while the lifecycle is at least STARTED, and reading value here
    // makes the whole screen recompose on each new state.
    val state = model.state.collectAsStateWithLifecycle().value
    // The host context must be a FragmentActivity, because a failed cast throws a
    // ClassCastException during composition.
    val activity = LocalContext.current as FragmentActivity
    // On tablets each group is a fixed 648dp box, centred by the column's horizontal alignment; on
    // phones it stretches to the full width.
    val containerModifier =
        if (isTablet()) Modifier.width(648.dp) else Modifier.fillMaxWidth()
    val padding =
        if (isTablet()) FtvTheme.spacings.aroundSectionSm else FtvTheme.spacings.aroundSection2xs

    // Keyed on Unit, so the collector starts once when the screen enters composition and is
    // cancelled when it leaves. Each emission opens the popup with the current activity.
    LaunchedEffect(Unit) { model.showDidomiPopup.collect { model.showDidomiPopup(activity) } }
    // Runs on every ON_START, so the model is notified when the screen is returned to, not only
    // when it is first shown.
    LifecycleEventEffect(Lifecycle.Event.ON_START) { model.onStart() }

    Box(modifier = modifier) {
        LazyColumn(
            contentPadding = PaddingValues(padding),
            verticalArrangement = Arrangement.spacedBy(FtvTheme.spacings.betweenCompXl),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // No keys are given, so groups are tracked by their position in the list.
            items(state.groups) { group ->
                Box(
                    modifier = containerModifier.then(
                        Modifier.background(
                            FtvTheme.colors.bgNeutralWeakEnabled,
                            shape = RoundedCornerShape(8.dp),
                        )
                    )
                ) {
                    Column(modifier = Modifier.wrapContentHeight()) {
                        group.settingsList.forEachIndexed { settingIndex, setting ->
                            SettingCard(
                                title = setting.title,
                                icon = setting.icon,
                                onCardClick = setting.action,
                            )
                            // Dividers go only between cards. With three settings, indices 0 and 1
                            // get one and index 2 (the lastIndex) does not, so a group with one
                            // setting has none.
                            if (settingIndex < group.settingsList.lastIndex) {
                                HorizontalDivider(
                                    modifier = Modifier
                                        .height(2.dp)
                                        .padding(horizontal = 16.dp),
                                    color = FtvTheme.colors.innerBorderNeutralWeakEnabled,
                                )
                            }
                        }
                    }
                }
            }
            // The footer is a single trailing item, so it scrolls in after the last group.
            item {
                // Shows the localized label, a colon and the version, for example "Version : 1.2";
                // the click handler is passed to tripleTaps.
                Text(
                    text = stringResource(id = R.string.settings_about_version) + " : " + model.appVersion,
                    modifier = Modifier
                        .fillMaxWidth()
                        .tripleTaps(model::onVersionNameClick),
                    color = FtvTheme.colors.fgNeutralWeakStatic,
                    textAlign = TextAlign.Center,
                    style = FtvTheme.typography.bodySmallRegular,
                )

                Spacer(modifier = Modifier.height(FtvTheme.spacings.betweenCompXs))

                Text(
                    text = stringResource(id = R.string.settings_about_licences),
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable { model.onShowLicences() },
                    color = FtvTheme.colors.fgNeutralWeakStatic,
                    textAlign = TextAlign.Center,
                    style = FtvTheme.typography.bodySmallBold,
                    textDecoration = TextDecoration.Underline,
                )
            }
        }
    }

    // Composed outside the Box on every recomposition; what it shows is driven entirely by
    // state.dialogState.
    AudienceDialog(
        state.dialogState,
        { consent -> model.onUpdateAudienceConsents(consent) },
        { model.onDismissAudienceDialog() },
    )
}
