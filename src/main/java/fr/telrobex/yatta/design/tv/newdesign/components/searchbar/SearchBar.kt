package fr.telrobex.yatta.design.tv.newdesign.components.searchbar

import android.view.KeyEvent
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Text
import fr.telrobex.composeannotator.Version
import fr.telrobex.yatta.design.tv.R
import fr.telrobex.yatta.design.tv.theme.FtvTheme

/**
 * Represents the latest version of the component.
 */
const val version = "1.1.0"
/**
 * Groups previews under the version, for example "Search-bar v.1.1.0".
 */
const val previewGroup = "Search-bar v.$version"


/**
 * Search bar component, featuring a text input field with a search icon.
 *
 * To create a custom text input please follow the source code for more information
 *
 * @param text Text to edit
 * @param onChange Callback is invoked when the input service updates the text.
 * @param modifier Optional [Modifier] for this search bar.
 * @param onDone  Invoked when a keyboard action Done is performed
 * @param onFocusDown  Invoked when down key is pressed by user, can be used to refocus main content
 * @param onNext Invoked when a keyboard action Next is performed
 * @param onPrevious Invoked when a keyboard action Previous is performed
 * @param interactionSource The [MutableInteractionSource] representing the stream of [Interaction]s for this search bar.
 */
@Version(version)
@Composable
fun SearchBar(
    text: String,
    onChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    onDone: () -> Unit = {},
    onFocusDown: () -> Unit = {},
    onNext: () -> Unit = {},
    onPrevious: () -> Unit = {},
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
) {

    /**
     * State responsible to read the given [interactionSource] focus state,
     * we use it to update the outside design such as the search bar border and search icon
     */
    val focused by interactionSource.collectIsFocusedAsState()

    // Each IME action forwards to the matching parameter. Actions not listed here keep their
    // default handling.
    val keyboardActions = KeyboardActions(
        onDone = { onDone() },
        onNext = { onNext() },
        onPrevious = { onPrevious() }
    )

    // With singleLine the field stays on one line, so Enter fires the IME action instead of adding
    // a newline.
    BasicTextField(
        value = text,
        onValueChange = onChange,
        modifier = modifier
            .width(576.dp)
            /**
             * Invokes [onFocusDown] and consumes the event when the D-pad down key is pressed.
             */
            .onPreviewKeyEvent { event ->
                if (event.nativeKeyEvent.action == KeyEvent.ACTION_DOWN &&
                    event.nativeKeyEvent.keyCode == KeyEvent.KEYCODE_DPAD_DOWN
                ) {
                    // Returning true consumes the key press, so focus does not also move on its
                    // own. Only key-down events match, so the key-up is passed on. A held key
                    // fires onFocusDown on every repeated key-down.
                    onFocusDown()
                    true
                } else {
                    // Every other key, and the key-up of D-pad down, goes on to the text field and
                    // to focus handling.
                    false
                }
            },
        keyboardOptions = KeyboardOptions(
            capitalization = KeyboardCapitalization.Sentences
        ),
        keyboardActions = keyboardActions,
        singleLine = true,
        interactionSource = interactionSource,
        cursorBrush = SolidColor(FtvTheme.colors.fgNeutralStrongestFocus),
        textStyle = FtvTheme.typography.labelLargeRegular.copy(
            color = FtvTheme.colors.fgNeutralWeakActivated
        ),
        decorationBox = { innerTextField ->
            InnerTextField(
                focused = focused,
                text = text,
                innerTextField = innerTextField
            )
        }
    )
}

/**
 * Default innerTextField Implementation to ease component implementation for the end user
 *
 * @param focused Highlight focus changes in design
 * @param text Current query value
 * @param modifier Optional [Modifier] for this search bar.
 * @param innerTextField The text field content, always shown, with the placeholder behind it when [text] is empty.
 */
@Composable
private fun InnerTextField(
    focused: Boolean,
    text: String,
    modifier: Modifier = Modifier,
    innerTextField: @Composable () -> Unit
) {
    // The border width, border colour and icon all follow the focus state read from the
    // interactionSource. A caller that passes its own source therefore sees the same focus.
    Row(
        modifier = modifier
            .background(
                color = FtvTheme.colors.bgNeutralWeakEnabled,
                shape = RoundedCornerShape(FtvTheme.borders.radiusMd)
            )
            .border(
                width = if (focused) FtvTheme.borders.width2xs else FtvTheme.borders.width4xs,
                color = if (focused) FtvTheme.colors.innerBorderInteractionStrongActivated else FtvTheme.colors.innerBorderNeutralStrongestEnabled,
                shape = RoundedCornerShape(FtvTheme.borders.radiusMd),
            )
            .padding(
                horizontal = FtvTheme.spacings.aroundCompXl,
                vertical = FtvTheme.spacings.aroundCompMd,
            ),
        horizontalArrangement = Arrangement.spacedBy(FtvTheme.spacings.betweenCompMd),
        verticalAlignment = Alignment.Top
    ) {
        // The icon has no content description, so accessibility services skip it.
        Image(
            painter = painterResource(if (focused) R.drawable.ic_search_fill else R.drawable.ic_search_outline),
            contentDescription = null,
            modifier = Modifier.size(
                width = FtvTheme.sizing.iconWidthSm,
                height = FtvTheme.sizing.iconHeightSm
            )
        )
        // With an empty query the placeholder is drawn behind innerTextField, which is always
        // composed so the cursor and editable text stay available.
        Box {
            if (text.isEmpty()) {
                Text(
                    text = stringResource(id = R.string.search_bar_placeholder),
                    color = FtvTheme.colors.fgNeutralWeakEnabled
                )

            }
            // The editable text and cursor are shown here for every query.
            innerTextField()
        }
    }
}

@Composable
@Preview(name = "Default", group = previewGroup)
internal fun SearchBarPreview(modifier: Modifier = Modifier) {
    // SearchBar keeps no text of its own, so the preview holds the query and updates it through
    // onChange.
    var query by remember { mutableStateOf("") }

    // The modifier is passed by position and fills SearchBar's third parameter.
    SearchBar(
        text = query,
        onChange = { query = it },
        modifier
    )
}
