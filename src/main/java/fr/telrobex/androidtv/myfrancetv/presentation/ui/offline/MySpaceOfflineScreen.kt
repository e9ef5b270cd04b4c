/*
 * Renders the signed-out My Space page for TV: a cropped background image behind a column with a
 * title, a subtitle, login and create-account buttons, a settings button, an optional debug button
 * and the version text. MySpaceOfflineScreen draws the content, asks the view model to refresh and
 * track the page on each ON_START, and sends back presses to it. Focus goes through one
 * FocusMapController per content composition. Each button registers under its localized label and
 * stores that label as the last focused key when it gains focus. The column's focus group restores
 * that button on entry, and a one-time effect focuses the last or first registered button when the
 * content first appears.
 */
package fr.telrobex.androidtv.myfrancetv.presentation.ui.offline

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.focusGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.tv.material3.Text

import fr.telrobex.androidtv.R
import fr.telrobex.androidtv.common.presentation.compose.OnLifecycleEvent
import fr.telrobex.androidtv.myfrancetv.presentation.ui.MySpaceUiState
import fr.telrobex.androidtv.myfrancetv.presentation.ui.MySpaceViewModel
import fr.telrobex.androidtv.myfrancetv.presentation.ui.VersionText
import fr.telrobex.androidtv.utils.Action
import fr.telrobex.yatta.design.tv.helper.FocusMapController
import fr.telrobex.yatta.design.tv.helper.registerFocusable
import fr.telrobex.yatta.design.tv.helper.tryRequestFocus
import fr.telrobex.yatta.design.tv.newdesign.components.button.label.ButtonLabel
import fr.telrobex.yatta.design.tv.theme.FtvTheme

/**
 * The view model is used only for lifecycle and back handling here, and the content receives just
 * the state, so button clicks reach the caller only through the Action callbacks inside the
 * Offline state.
 */
@Composable
fun MySpaceOfflineScreen(
    state: MySpaceUiState.Offline,
    rowStartPadding: Dp,
    viewModel: MySpaceViewModel,
    modifier: Modifier = Modifier,
) {
    OfflineScreenContent(
        pageData = state,
        rowStartPadding = rowStartPadding,
        modifier = modifier
    )

    // Only ON_START triggers refreshAndTrackPage, so each return to the started state refreshes
    // and tracks again, while every other event is ignored.
    OnLifecycleEvent { _, event ->
        when (event) {
            Lifecycle.Event.ON_START -> viewModel.refreshAndTrackPage()
            else -> {}
        }
    }
    // While this composable is in the composition, the back press is consumed here and handed to
    // the view model instead of the default back behaviour.
    BackHandler {
        viewModel.onBackPressed()
    }
}

/**
 * The focus keys are the displayed label strings, so the remembered focus is matched against the
 * text the user sees rather than a fixed id.
 */
@Composable
private fun OfflineButtons(
    onLoginClick: () -> Unit,
    onCreateAccountClick: () -> Unit,
    focusMapController: FocusMapController,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(FtvTheme.spacings.betweenCompLg),
        verticalAlignment = Alignment.Top
    ) {
        val loginText = stringResource(R.string.my_france_tv_offline_login_button)
        ButtonLabel(
            label = loginText,
            onClick = onLoginClick,
            modifier = Modifier
                .registerFocusable(loginText, focusMapController)
                .onFocusChanged {
                    // Recording the key on focus gain is what lets the column's onEnter and the
                    // launch effect bring focus back to this button later.
                    if (it.hasFocus) focusMapController.updateLastFocusedKey(loginText)
                }
        )
        val createText = stringResource(R.string.my_france_tv_offline_create_account_button)
        ButtonLabel(
            label = createText,
            onClick = onCreateAccountClick,
            modifier = Modifier
                .registerFocusable(createText, focusMapController)
                .onFocusChanged {
                    if (it.hasFocus) focusMapController.updateLastFocusedKey(createText)
                }
        )
    }
}

@Composable
private fun OfflineScreenContent(
    pageData: MySpaceUiState.Offline,
    rowStartPadding: Dp,
    modifier: Modifier = Modifier
) {
    // rememberSaveable keeps the nullable key across recreation. Null means no button has been
    // focused yet, which is why the launch effect has a first-button fallback.
    val lastFocusedKey = rememberSaveable { mutableStateOf<String?>(null) }
    // The controller is created once and shares the saved key state, so every updateLastFocusedKey
    // call writes into state that survives recreation.
    val focusMapController = remember { FocusMapController(lastFocusedKey) }

    Box(
        modifier = modifier.padding(start = rowStartPadding),
        contentAlignment = Alignment.TopStart
    ) {
        // The background is decorative, so it has a null content description, and Crop fills the
        // box without distortion.
        Image(
            painter = painterResource(id = R.drawable.img_purple_background),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop
        )
        Column(
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.spacedBy(FtvTheme.spacings.betweenComp6xl),
            modifier = Modifier
                .padding(
                    vertical = FtvTheme.spacings.aroundSectionSm,
                    horizontal = FtvTheme.spacings.aroundSectionXs
                )
                .fillMaxSize()
                .focusProperties {
                    // Entering the group restores focus to the last focused button
                    onEnter = {
                        focusMapController.lastFocusRequester?.tryRequestFocus()
                    }
                }
                .focusGroup()
        ) {
            Text(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(id = R.string.my_france_tv_offline_title),
                style = FtvTheme.typography.headlineTitle1,
                color = FtvTheme.colors.fgNeutralStrongestStatic
            )
            Text(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(id = R.string.my_france_tv_offline_subtitle),
                style = FtvTheme.typography.headlineTitle3,
                color = FtvTheme.colors.fgNeutralStrongestStatic
            )
            // weight(1f) lets the button row take the column's remaining height, which pushes the
            // settings row and version text to the bottom.
            OfflineButtons(
                onLoginClick = pageData.loginButtonAction.execute,
                onCreateAccountClick = pageData.createAccountButtonAction.execute,
                focusMapController = focusMapController,
                modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth()
            )
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                val settingsText = stringResource(id = R.string.my_france_tv_offline_settings_button_text)
                ButtonLabel(
                    label = settingsText,
                    onClick = pageData.manageAccountButtonAction.execute,
                    modifier = Modifier
                        .registerFocusable(settingsText, focusMapController)
                        .onFocusChanged {
                            if (it.hasFocus) focusMapController.updateLastFocusedKey(settingsText)
                        }
                )
                // The debug button is composed only when the state carries a debug action. With
                // null, as in the preview, the settings button stands alone.
                pageData.debugButtonAction?.let { debugAction ->
                    val debugText = stringResource(R.string.menu_debug)
                    ButtonLabel(
                        label = debugText,
                        onClick = { debugAction.execute() },
                        modifier = Modifier
                            .padding(start = 64.dp)
                            .registerFocusable(debugText, focusMapController)
                            .onFocusChanged {
                                if (it.hasFocus) focusMapController.updateLastFocusedKey(debugText)
                            },
                    )
                }
            }
            VersionText(Modifier.fillMaxWidth())
        }
    }

    // Keyed on Unit, the effect runs once after the first composition of the content. With a saved
    // key it refocuses that button, otherwise the first registered one.
    LaunchedEffect(Unit) {
        focusMapController.lastOrFirstFocusRequester?.tryRequestFocus()
    }
}

/**
 * The preview uses default Actions and no debug action, so it shows the three fixed buttons at a
 * 960dp width.
 */
@Preview(widthDp = 960)
@Composable
private fun OfflineScreenPreview() {
    OfflineScreenContent(
        pageData = MySpaceUiState.Offline(
            loginButtonAction = Action(),
            createAccountButtonAction = Action(),
            manageAccountButtonAction = Action(),
            debugButtonAction = null,
        ),
        rowStartPadding = 0.dp,
        modifier = Modifier.fillMaxSize()
    )
}
