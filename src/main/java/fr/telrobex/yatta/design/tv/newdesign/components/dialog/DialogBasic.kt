/*
 * Shows a modal dialog for TV over a dimmed full-screen backdrop, with an optional title, an
 * optional message and a row of buttons. DialogBasic opens a focusable Popup that ignores Back
 * presses and outside clicks, so closing the dialog is left to the button callbacks. It passes
 * everything on to DialogContent, which lays out a fixed-width card. Inside the card,
 * TitleContainer renders the texts, and ButtonContainer gives each button its own FocusRequester.
 * After composition, ButtonContainer moves focus onto the first or second button. Two previews
 * open and close the dialog by toggling a local flag.
 */
package fr.telrobex.yatta.design.tv.newdesign.components.dialog

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupProperties
import fr.telrobex.composeannotator.Version
import fr.telrobex.yatta.design.tv.model.FocusRequesterItem
import fr.telrobex.yatta.design.tv.newdesign.components.button.label.ButtonLabel
import fr.telrobex.yatta.design.tv.newdesign.components.button.label.ButtonState
import fr.telrobex.yatta.design.tv.theme.FtvTheme
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

private const val VERSION = "1.2.0"
private const val PREVIEW_GROUP = "Dialog-basic v.$VERSION"

@Suppress("UnusedPrivateMember")
@Preview(group = PREVIEW_GROUP, name = "Three buttons", widthDp = 800)
@Composable
internal fun Dialog3Preview() {
    // The flag starts false, so the preview first shows only the trigger text. Any button resets
    // the flag, which removes DialogBasic from composition.
    var isDialog3Open by remember { mutableStateOf(false) }

    Text(
        text = "Click to open dialog",
        modifier = Modifier
            .padding(16.dp)
            .clickable { isDialog3Open = true },
    )

    if (isDialog3Open) {
        // The dismiss callback does nothing here, because Back and outside clicks are disabled on
        // the popup and only the three buttons close it.
        DialogBasic(
            onDismissRequest = {},
            buttons = persistentListOf(
                DialogButtonState(
                    label = "Cancel", state = ButtonState.Secondary,
                    onClick = { isDialog3Open = false },
                ),
                DialogButtonState(
                    label = "Confirm", state = ButtonState.Secondary,
                    onClick = { isDialog3Open = false },
                ),
                DialogButtonState(
                    label = "Dismiss", state = ButtonState.Secondary,
                    onClick = { isDialog3Open = false },
                ),
            ),
            title = "Lorem ipsum dolor sit amet, consectetur adipiscing elit.",
            message = "Lorem ipsum dolor sit amet, consectetur adipiscing elit.\n" +
                "Vivamus quis quam ut massa suscipit mollis."
        )
    }
}

@Suppress("UnusedPrivateMember")
@Preview(group = PREVIEW_GROUP, name = "Two buttons", widthDp = 800)
@Composable
internal fun Dialog2Preview() {
    var isDialog2Open by remember { mutableStateOf(false) }

    Text(
        text = "Click to open dialog",
        modifier = Modifier
            .padding(16.dp)
            .clickable { isDialog2Open = true },
    )

    if (isDialog2Open) {
        // Same flow as the three-button preview. With two buttons, focusSecondButton = true would
        // focus "Confirm".
        DialogBasic(
            onDismissRequest = {},
            buttons = persistentListOf(
                DialogButtonState(
                    label = "Cancel", state = ButtonState.Secondary,
                    onClick = { isDialog2Open = false },
                ),
                DialogButtonState(
                    label = "Confirm", state = ButtonState.Secondary,
                    onClick = { isDialog2Open = false },
                ),
            ),
            title = "Lorem ipsum dolor sit amet, consectetur adipiscing elit.",
            message = "Lorem ipsum dolor sit amet, consectetur adipiscing elit.\n" +
                "Vivamus quis quam ut massa suscipit mollis."
        )
    }
}

/**
 * Full-screen modal entry point. The caller owns the open state and must remove this call from
 * composition to close the dialog. focusSecondButton is passed through unchanged to choose the
 * initially focused button.
 */
@Version(VERSION)
@Composable
public fun DialogBasic(
    onDismissRequest: () -> Unit,
    buttons: ImmutableList<DialogButtonState>,
    title: String? = null,
    message: String? = null,
    focusSecondButton: Boolean = false,
) {
    // focusable = true routes key and D-pad events to the popup. usePlatformDefaultWidth = false
    // lets the content fill the window, so the backdrop covers the whole screen instead of a
    // platform-sized box.
    Popup(
        onDismissRequest = onDismissRequest,
        properties = PopupProperties(
            focusable = true,
            dismissOnBackPress = false,
            dismissOnClickOutside = false,
            excludeFromSystemGesture = true,
            usePlatformDefaultWidth = false,
        ),
    ) {
        DialogContent(
            title = title,
            message = message,
            buttons = buttons,
            focusSecondButton = focusSecondButton,
        )
    }
}

/**
 * Public so the same card and backdrop can be drawn without a Popup, for example inside another
 * container. The modifier applies to the outer backdrop.
 */
@Composable
public fun DialogContent(
    title: String?,
    message: String?,
    buttons: ImmutableList<DialogButtonState>,
    modifier: Modifier = Modifier,
    focusSecondButton: Boolean = false,
) {
    // The backdrop fills the available space with a half-transparent colour. The outer padding
    // keeps the card away from the screen edges, and the card is centred.
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(
                color = FtvTheme.colors.bgNeutralWeakerStatic
                    .copy(alpha = 0.5f),
            )
            .padding(
                all = FtvTheme.spacings.betweenComp5xl,
            ),
        contentAlignment = Alignment.Center,
    ) {
        // clip comes before background so the card colour follows the rounded corners. The padding
        // after background becomes the card's inner margin.
        Column(
            modifier = Modifier
                .width(700.dp)
                .clip(RoundedCornerShape(FtvTheme.borders.radius3xl))
                .background(FtvTheme.colors.bgNeutralWeakStatic)
                .padding(
                    all = FtvTheme.spacings.betweenComp5xl,
                ),
            verticalArrangement = Arrangement.spacedBy(
                space = FtvTheme.spacings.betweenComp5xl,
            ),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // When title and message are both null, TitleContainer still takes a slot in this
            // column, so the spacedBy gap above the buttons remains.
            TitleContainer(title, message)
            ButtonContainer(buttons, focusSecondButton = focusSecondButton)
        }
    }
}

@Composable
private fun TitleContainer(title: String?, message: String?) {
    Column(
        verticalArrangement = Arrangement.spacedBy(
            space = FtvTheme.spacings.betweenCompLg,
        ),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // A null title emits no Text, and the same holds for the message below.
        title?.let {
            Text(
                text = title,
                style = FtvTheme.typography.headlineTitle2,
                color = FtvTheme.colors.fgNeutralStrongestStatic,
                textAlign = TextAlign.Center,
                modifier = Modifier.semantics {
                    // Marks the title as a heading so accessibility services can jump to it.
                    heading()
                }
            )
        }
        message?.let {
            Text(
                text = message,
                style = FtvTheme.typography.bodyMediumRegular,
                color = FtvTheme.colors.fgNeutralStrongestStatic,
                textAlign = TextAlign.Center,
            )
        }
    }
}

@Composable
private fun ButtonContainer(
    buttons: ImmutableList<DialogButtonState>,
    focusSecondButton: Boolean = false,
) {
    // Keyed on the list instance. The same ImmutableList keeps the same FocusRequesters across
    // recompositions, while a new list creates fresh ones.
    val buttonsWithFocus: List<FocusRequesterItem<DialogButtonState>> = remember(buttons) {
        buttons.map { FocusRequesterItem(it, FocusRequester()) }
    }

    Row(
        horizontalArrangement = Arrangement.spacedBy(FtvTheme.spacings.betweenCompLg),
        verticalAlignment = Alignment.Top,
    ) {
        // Buttons appear left to right in list order. Each modifier attaches that button's
        // requester so the effect below can target it.
        buttonsWithFocus.forEach {
            val button = it.item
            ButtonLabel(
                label = button.label,
                modifier = Modifier.focusRequester(it.focusRequester),
                state = button.state,
                onClick = button.onClick
            )
        }
    }

    // Runs after composition, when the requesters are attached to their buttons, and runs again
    // only when focusSecondButton changes. For example, true with two buttons gives index 1, so
    // the second button gets focus. With one button, getOrNull(1) returns null and no focus is
    // requested. With an empty list, nothing happens.
    LaunchedEffect(focusSecondButton) {
        buttonsWithFocus.getOrNull(
            index = if (focusSecondButton) 1 else 0,
        )?.focusRequester?.requestFocus()
    }
}
