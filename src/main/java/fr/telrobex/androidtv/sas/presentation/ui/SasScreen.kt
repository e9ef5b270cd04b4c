/*
 * Builds a TV entry screen with two entry buttons and a toggle for hiding the screen. SasScreen
 * owns the toggle state and connects callbacks to SasViewModel: a toggle change updates local
 * state and then notifies the model, a button click passes a SasEntryOption to model.onClick, each
 * resume tracks the page, and back presses go to the model. SasScreenLayout is stateless. It
 * receives the selected flag and callbacks, lays out the title, the two SasButton items and
 * HideScreenSection, and moves focus to the first button once. SasButton merges its icon and label
 * into a single accessible button node.
 */
package fr.telrobex.androidtv.sas.presentation.ui

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.tv.material3.Text
import androidx.compose.ui.semantics.text
import androidx.compose.ui.semantics.role
import fr.telrobex.androidtv.R
import fr.telrobex.androidtv.common.presentation.compose.OnLifecycleEvent
import fr.telrobex.yatta.design.tv.helper.tvClickable
import fr.telrobex.yatta.design.tv.helper.rememberResourcesProvider
import fr.telrobex.yatta.design.tv.model.ImageAccess
import fr.telrobex.yatta.design.tv.model.contentDescription
import fr.telrobex.yatta.design.tv.model.LabelValue
import fr.telrobex.yatta.design.tv.model.ViewState
import fr.telrobex.yatta.design.tv.newdesign.components.button.icon.ButtonIcon
import fr.telrobex.yatta.design.tv.newdesign.components.button.icon.ButtonIconSize
import fr.telrobex.yatta.design.tv.newdesign.components.button.icon.ButtonIconType
import fr.telrobex.yatta.design.tv.newdesign.components.switch_.ToggleButton
import fr.telrobex.yatta.design.tv.theme.FtvTheme
import fr.telrobex.yatta.newdesign.DiffusionLogos
import org.koin.androidx.compose.koinViewModel

/**
 * The view model is resolved through Koin unless a caller passes one, which lets the layout be
 * reused with another model.
 */
@Composable
fun SasScreen(
    modifier: Modifier = Modifier,
    model: SasViewModel = koinViewModel()
) {
    // This uses remember rather than a saved state, so the toggle starts unchecked on every new
    // composition and is never read back from the model. It survives recompositions only.
    var isHideScreenSelected by remember { mutableStateOf(false) }
    // The toggle is controlled by `selected`, so the callback must assign isHideScreenSelected for
    // the switch to move. The model is notified afterwards with the same value.
    SasScreenLayout(
        modifier = modifier,
        selected = isHideScreenSelected,
        onSasToggle = { checked ->
            isHideScreenSelected = checked
            model.onSasSelectionToggle(checked)
        },
        onEntryClick = model::onClick,
    )
    // Tracking fires on every ON_RESUME, not just the first display, so coming back to this screen
    // from elsewhere records the page again.
    OnLifecycleEvent { _, event ->
        if (event == Lifecycle.Event.ON_RESUME) { model.trackPage() }
    }
    // While this screen is composed, back presses are intercepted and handed to the model instead
    // of running the default back navigation.
    BackHandler { model.onBackPressed() }
}

@Composable
private fun HideScreenSection(
    selected: Boolean,
    onToggle: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
) {
    val theme = FtvTheme
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(theme.spacings.betweenCompMd),
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The switch has a fixed 78 by 48 dp size and only reflects `selected`. Its change is
            // forwarded unchanged through onToggle up to SasScreen.
            ToggleButton(
                checked = selected,
                onCheckChange = onToggle,
                modifier = Modifier
                    .width(78.dp)
                    .height(48.dp),
            )
            Text(
                text = stringResource(R.string.sas_subtitle),
                style = theme.typography.bodyMediumBold,
                color = theme.colors.fgNeutralStrongestEnabled,
            )
        }
        // This longer explanation sits centred under the toggle row, spaced by the theme's
        // betweenCompMd gap.
        Text(
            text = stringResource(R.string.sas_description),
            style = theme.typography.labelSmallRegular,
            color = theme.colors.fgNeutralStrongestStatic,
            textAlign = TextAlign.Center,
        )
    }
}

@Composable
fun SasButton(
    type: ButtonIconType,
    text: String,
    description: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val resourcesProvider = rememberResourcesProvider()
    // A single interaction source is shared by tvClickable on the column and by ButtonIcon, so
    // focusing or pressing anywhere on the column drives the icon's visual state.
    val interactionSource = remember { MutableInteractionSource() }
    val theme = FtvTheme
    Column(
        modifier = modifier
            .tvClickable(
                onClick = onClick,
                clickLabel = description,
                interactionSource = interactionSource
            )
            .clearAndSetSemantics {
                // clearAndSetSemantics discards the child icon and Text semantics, so
                // accessibility services see one Button node. For example, with icon description
                // "A" and label "B" the announced text is "A\nB", and with no icon description it
                // is just "B".
                role = Role.Button
                // Announced as the icon description (if any) followed by the button label
                this.text = AnnotatedString(
                    type.icon.contentDescription(resourcesProvider)?.let { "$it\n" }.orEmpty() + text
                )
            },
        verticalArrangement = Arrangement.spacedBy(
            theme.spacings.betweenComp3xl,
            Alignment.CenterVertically
        ),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // This receives the same interaction source as the clickable column, so it is not
        // focusable on its own.
        ButtonIcon(type, ButtonIconSize.ExtraLarge, source = interactionSource)
        Text(
            text = text,
            style = theme.typography.labelMediumBold,
            color = theme.colors.fgNeutralStrongestStatic,
        )
    }
}

/**
 * Stateless content of the SAS screen: entry buttons and the hide-screen toggle.
 */
@Preview
@Composable
private fun SasScreenLayout(
    modifier: Modifier = Modifier,
    selected: Boolean = false,
    onSasToggle: (Boolean) -> Unit = {},
    onEntryClick: (SasEntryOption) -> Unit = {},
) {
    // The requester is attached to the first button and used once by the LaunchedEffect below.
    val firstFocus = remember { FocusRequester() }
    val theme = FtvTheme
    // Modifier order matters here. The outer background and padding form a frame, then the rounded
    // lighter background is drawn inside that padding, and the final top padding only pushes the
    // content down within the panel.
    Column(
        modifier = modifier
            .background(theme.colors.bgNeutralStrongStatic)
            .padding(theme.spacings.aroundCompLg)
            .background(
                color = theme.colors.bgNeutralWeakerStatic,
                shape = RoundedCornerShape(theme.borders.radius2xl)
            )
            .padding(top = theme.spacings.betweenSection2xl),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top,
    ) {
        Text(
            modifier = Modifier
                .fillMaxWidth()
                .semantics { heading() },
            text = stringResource(R.string.sas_title),
            style = theme.typography.headlineTitle3,
            color = theme.colors.fgNeutralStrongestStatic,
            textAlign = TextAlign.Center,
        )
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = theme.spacings.aroundSectionLg),
            horizontalArrangement = Arrangement.spacedBy(
                theme.spacings.betweenComp6xl,
                Alignment.CenterHorizontally
            ),
            verticalAlignment = Alignment.Top,
        ) {
            // The first entry uses a secondary icon built from a logo resource with an empty
            // colour state. It carries the focus requester, so it gets initial focus.
            SasButton(
                type = ButtonIconType.Secondary(
                    ImageAccess.Res(DiffusionLogos.FRANCE_TV.short),
                    ViewState<Color>(null),
                ),
                text = stringResource(R.string.sas_button_telrobex_text),
                description = stringResource(R.string.sas_telrobex_button_access_text),
                onClick = { onEntryClick(SasEntryOption.TelroBex) },
                modifier = Modifier.focusRequester(firstFocus)
            )
            // This icon's resource carries a LabelValue description, which SasButton puts before
            // the button label in the announced text.
            SasButton(
                type = ButtonIconType.Okoo(
                    icon = ImageAccess.Res(
                        R.drawable.ic_okoo_fill,
                        LabelValue(
                            value = stringResource(R.string.okoo_content_description)
                        )
                    )
                ),
                text = stringResource(R.string.sas_button_okoo_text),
                description = stringResource(R.string.sas_okoo_button_access_text),
                onClick = { onEntryClick(SasEntryOption.Okoo) }
            )
        }
        // weight(1f) gives this Box all vertical space left after the title and the button row, so
        // the toggle section is centred in the lower area.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f),
            contentAlignment = Alignment.Center,
        ) {
            HideScreenSection(
                selected = selected,
                onToggle = { onSasToggle(it) },
            )
        }
    }
    // LaunchedEffect(Unit) runs once when the layout enters composition, after the focusRequester
    // modifier is attached. This puts D-pad focus on the first button without any user input.
    LaunchedEffect(Unit) { firstFocus.requestFocus() }
}

/**
 * The preview renders the layout at 1080 by 720 dp with default arguments, so the toggle appears
 * unchecked and clicks do nothing.
 */
@Preview(widthDp = 1080, heightDp = 720)
@Composable
private fun SasScreenPreview() {
    SasScreenLayout(modifier = Modifier, onEntryClick = {})
}
