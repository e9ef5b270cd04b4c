/*
 * Draws an on-screen keypad for TV remote navigation. CustomKeyboard lays out state.values as
 * centred rows of KeyboardButton cells, and all of them share one FocusRequester. Each button
 * keeps its own focus flag in local state and attaches the shared requester only while that flag
 * is true. On first composition the flag comes from the state, so the one-shot focus request goes
 * to a button the state marks as focused. A remote's select keys and an accessibility click both
 * pass the key's string value to onValueClick, and the caller decides what that value means.
 */
package fr.telrobex.androidtv.keyboard

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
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
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.onClick
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import fr.telrobex.yatta.design.tv.R
import fr.telrobex.yatta.design.tv.theme.FtvTheme

@Composable
fun CustomKeyboard(
    state: KeyboardUiState,
    onValueClick: (String) -> Unit,
    modifier: Modifier = Modifier
) {
    // Shared by every button. Only buttons whose focus flag is set attach it, so requestFocus
    // reaches a button that the state marked as focused.
    val focusRequester = remember {
        FocusRequester()
    }

    Column(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        verticalArrangement = Arrangement.spacedBy(FtvTheme.spacings.betweenComp2xs),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // state.values is a list of rows. Each inner list becomes one Row, so the row lengths in
        // the state set the shape of the keypad.
        state.values.forEach {
            Row(
                modifier = Modifier
                    .wrapContentSize(),
                horizontalArrangement = Arrangement.spacedBy(FtvTheme.spacings.betweenComp2xs),
                verticalAlignment = Alignment.Top
            ) {
                it.forEach {
                    KeyboardButton(
                        button = it,
                        requester = focusRequester,
                        onValueClick = onValueClick
                    )
                }
            }
        }
    }

    // Keyed on Unit, so it runs once after the first composition, when the initially focused
    // button has already attached the requester. It does not run again when state changes.
    LaunchedEffect(Unit) {
        focusRequester.requestFocus()
    }
}

@Composable
@Preview(
    device = "spec:width=1280dp,height=720dp"
)
/**
 * Shows the default KeyboardUiState at a 1280x720 TV size with a callback that does nothing.
 */
fun CustomKeyboardPreview() {
    CustomKeyboard(
        KeyboardUiState(),
        { }
    )
}

@Composable
fun KeyboardButton(
    button: KeyboardButtonUiState,
    requester: FocusRequester,
    onValueClick: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    val selectedNumber = stringResource(R.string.selected_number)
    val deleteAction = stringResource(R.string.delete_action)
    // Recomputed whenever the button's value or the label strings change, so the description
    // follows the key shown. A digit reads as the prefix followed directly by the digit, with no
    // separator.
    val contentDescriptionValue = remember(button.value, selectedNumber, deleteAction) {
        if (button.value == CustomKeyboardValue.DELETE) {
            deleteAction
        } else {
            "$selectedNumber${button.value.value}"
        }
    }
    // Read from the state only on first composition; after that onFocusChanged drives it. Because
    // remember has no key here, later changes to button.isFocused are ignored.
    var isFocused by remember { mutableStateOf(button.isFocused) }
    Box(
        modifier
            .size(width = 80.dp, height = 64.dp)
            .semantics {
                this.contentDescription = contentDescriptionValue
                // Gives accessibility services the same action as the remote's select key.
                // Returning true reports that the action was handled.
                this.onClick {
                    onValueClick(button.value.value)
                    true
                }
            }
            .then(if (isFocused) Modifier.focusRequester(requester) else Modifier)
            .border(
                width = FtvTheme.borders.width2xs,
                color = if (isFocused) FtvTheme.colors.outerBorderInteractionStrongerFocus else FtvTheme.colors.bgBlendingWeakerEnabled,
                shape = RoundedCornerShape(22.dp)
            )
            .padding(6.dp)
            .background(Color(0xFFF2F2F2), RoundedCornerShape(FtvTheme.borders.radius4xl))
            .onFocusChanged {
                // Placed before focusable so it sees that node's focus. Flipping the flag also
                // changes the border colour and whether the requester is attached.
                isFocused = it.isFocused
            }
            .focusable()
            .onKeyEvent {
                // Only KeyDown triggers the callback, so one press sends one value. KeyUp and
                // every other key return false and keep propagating, which leaves D-pad movement
                // to the focus system.
                if (it.type != KeyEventType.KeyDown) return@onKeyEvent false
                when (it.key) {
                    Key.Enter, Key.NumPadEnter, Key.DirectionCenter -> {
                        onValueClick(button.value.value)
                        true
                    }

                    else -> false
                }
            },
        contentAlignment = Alignment.TopStart
    ) {
        // The delete key shows an icon instead of text. The icon's semantics are cleared, so the
        // Box's description is the only one announced.
        if (button.value == CustomKeyboardValue.DELETE) {
            Image(
                painter = painterResource(R.drawable.ic_delete),
                contentDescription = stringResource(R.string.delete_action),
                modifier = Modifier
                    .size(32.dp)
                    .align(Alignment.Center)
                    .clearAndSetSemantics { },
                contentScale = ContentScale.FillWidth
            )
        } else {
            // A digit key shows its value as centred black text, with semantics cleared like the
            // icon's.
            Text(
                modifier = Modifier
                    .align(Alignment.Center)
                    .clearAndSetSemantics { /* Composable remains visible but its content is hidden from the accessibility hierarchy. */ },
                text = button.value.value,
                color = Color.Black,
                style = FtvTheme.typography.headlineTitle3,
            )
        }
    }
}
