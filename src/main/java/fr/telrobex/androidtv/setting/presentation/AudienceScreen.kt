/*
 * Builds a TV settings screen for audience-tracking consent, with explanatory text that scrolls on
 * the left and a panel on the right holding scroll controllers, a checkbox and a save button.
 * AudienceScreen reads the current opt-out flag from the view model and passes it down to the
 * content. The checkbox changes only a local copy of that flag, and the view model's
 * updateConsents gets the value only when the save button is clicked. One scroll state, created in
 * AudienceContent, is shared by the text and the up/down controllers so both act on the same
 * content, and the checkbox takes focus when the screen opens.
 */
package fr.telrobex.androidtv.setting.presentation

import androidx.compose.foundation.Image
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.fromHtml
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import androidx.tv.material3.Text
import fr.telrobex.androidtv.R
import fr.telrobex.yatta.design.tv.helper.RequestFocusEffect
import fr.telrobex.yatta.design.tv.newdesign.components.getTvDs
import fr.telrobex.yatta.design.tv.newdesign.components.button.label.ButtonLabel
import fr.telrobex.yatta.design.tv.newdesign.components.checkbox.CheckBox
import fr.telrobex.yatta.design.tv.newdesign.components.controller.DownController
import fr.telrobex.yatta.design.tv.newdesign.components.controller.UpController
import fr.telrobex.yatta.design.tv.theme.FtvTheme
import org.koin.androidx.compose.koinViewModel

/**
 * Entry point. The view model defaults to one supplied by Koin, so callers normally pass only the
 * start padding and an optional modifier.
 */
@Composable
fun AudienceScreen(
    startPadding: Dp,
    modifier: Modifier = Modifier,
    model: AudienceViewModel = koinViewModel(),
) {
    AudienceContent(
        checked = model.areConsentTracersOptOut,
        startPadding = startPadding,
        modifier = modifier,
        onConsentChange = model::updateConsents
    )

    // trackPage runs on every ON_RESUME, not just on first composition, so coming back to this
    // screen from elsewhere tracks the page again.
    LifecycleEventEffect(Lifecycle.Event.ON_RESUME) {
        model.trackPage()
    }
}

@Composable
private fun AudienceContent(
    checked: Boolean,
    startPadding: Dp,
    onConsentChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Remembered so the same requester survives recomposition. It is attached to the checkbox in
    // RightPanel and requested by RequestFocusEffect at the end of this function.
    val focusRequester = remember { FocusRequester() }
    // Created here rather than in either child so the scrolling body text and the Controllers in
    // RightPanel share one scroll position.
    val scrollState = rememberScrollState()

    Box(
        modifier = modifier
            .padding(start = startPadding),
        contentAlignment = Alignment.TopStart,
    ) {
        // Declared first in the Box so it is drawn beneath the Row. The null contentDescription
        // keeps this decorative background out of accessibility services.
        Image(
            painter = painterResource(id = R.drawable.img_purple_background),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop,
        )

        Row(
            modifier = Modifier
                .fillMaxSize()
                .padding(vertical = FtvTheme.spacings.aroundSectionSm),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            Column(
                modifier = Modifier
                    .fillMaxHeight()
                    .weight(1f)
                    .padding(horizontal = FtvTheme.spacings.aroundSectionXs),
                verticalArrangement = Arrangement.spacedBy(
                    FtvTheme.spacings.betweenSectionXs
                ),
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    text = stringResource(R.string.settings_audience_title),
                    modifier = Modifier.semantics { heading() },
                    color = FtvTheme.colors.fgNeutralStrongestStatic,
                    style = FtvTheme.typography.headlineTitle1,
                )

                // The string resource is parsed as HTML into styled text. fillMaxHeight bounds the
                // Text to the column's remaining height, which is what lets verticalScroll move
                // the content beyond that height.
                Text(
                    text = AnnotatedString.fromHtml(
                        stringResource(R.string.settings_audience_content)
                    ),
                    modifier = Modifier
                        .fillMaxHeight()
                        .verticalScroll(scrollState),
                    color = FtvTheme.colors.fgNeutralStrongestStatic,
                    style = FtvTheme.typography.bodyLargeRegular,
                )
            }

            // The panel gets a fixed width of 518.dp passed through getTvDs, and the text column's
            // weight(1f) takes whatever width is left in the Row.
            RightPanel(
                checked = checked,
                onConsentChange = onConsentChange,
                focusRequester = focusRequester,
                scrollState = scrollState,
                modifier = Modifier
                    .padding(end = FtvTheme.spacings.aroundSectionXs)
                    .width(518.dp.getTvDs()),
            )
        }
    }

    // The checkbox is the only node given this requester, so this is what puts initial focus on
    // it.
    RequestFocusEffect(focusRequester)
}

@Composable
private fun Controllers(scrollState: ScrollState, modifier: Modifier = Modifier) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(FtvTheme.spacings.betweenComp8xl),
        horizontalAlignment = Alignment.Start,
    ) {
        UpController(scrollState = scrollState)
        // Only the down controller is created with isFocusable = false. The up controller keeps
        // its default.
        DownController(scrollState = scrollState, isFocusable = false)
    }
}

@Composable
private fun RightPanel(
    checked: Boolean,
    focusRequester: FocusRequester,
    onConsentChange: (Boolean) -> Unit,
    scrollState: ScrollState,
    modifier: Modifier = Modifier,
) {
    // Seeded from checked only once, because remember has no key. A later change to checked will
    // not reset the checkbox while this composable stays in the composition.
    val checkedState = remember { mutableStateOf(checked) }
    val checkBoxNegativeLabel = stringResource(R.string.settings_audience_checkbox_negative)
    val checkBoxPositiveLabel = stringResource(R.string.settings_audience_checkbox_positive)

    Box(
        modifier = modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart,
    ) {
        Controllers(scrollState = scrollState, modifier = Modifier.align(Alignment.Center))
        Column(
            modifier = Modifier.align(Alignment.BottomCenter),
            verticalArrangement = Arrangement.spacedBy(FtvTheme.spacings.betweenCompMd),
            horizontalAlignment = Alignment.Start,
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier,
                horizontalArrangement = Arrangement.spacedBy(FtvTheme.spacings.betweenCompMd),
            ) {
                CheckBox(
                    checked = checkedState.value,
                    onCheckedChange = { onCheckedChange ->
                        checkedState.value = onCheckedChange
                    },
                    modifier = Modifier
                        .padding(start = 4.dp)
                        .focusRequester(focusRequester = focusRequester)
                        .semantics {
                            // A checked box is announced with the negative label and an unchecked
                            // one with the positive label. The same checkedState drives this text
                            // and the box's visual state.
                            stateDescription = if (checkedState.value) {
                                checkBoxNegativeLabel
                            } else {
                                checkBoxPositiveLabel
                            }
                        },
                )

                // Always shows the negative label. Its semantics are cleared so a screen reader
                // hears only the checkbox's own state description and not this text a second time.
                Text(
                    text = stringResource(R.string.settings_audience_checkbox_negative),
                    modifier = Modifier.clearAndSetSemantics(properties = {}),
                    color = FtvTheme.colors.fgNeutralStrongestStatic,
                    style = FtvTheme.typography.bodyMediumBold,
                )
            }

            // This is the only place the choice leaves the panel. Toggling the checkbox without
            // clicking here sends nothing to onConsentChange.
            ButtonLabel(
                label = stringResource(R.string.settings_audience_save_button),
                onClick = { onConsentChange(checkedState.value) },
            )
        }
    }
}

/**
 * Previews AudienceContent directly with checked = true and a no-op callback, so no Koin view
 * model is needed, at a width of 960 dp.
 */
@Composable
@Preview(widthDp = 960)
private fun AudienceScreenPreview() {
    AudienceContent(
        checked = true,
        startPadding = 0.dp,
        onConsentChange = {},
        modifier = Modifier,
    )
}
