/*
 * Renders a single-line search field with a back arrow on the leading side and a clear button on
 * the trailing side. SearchBar holds its own TextFieldValue, seeded once from state.query, and
 * forwards only real text changes to onQueryChange. One MutableInteractionSource is shared by the
 * field and its decoration so that the focus flag can pick border, background and icon colors from
 * the ViewState values in SearchBarUiState. Both icons are drawn through IconAction, and
 * PlaceHolderSearchBar fills the empty field.
 */
package fr.telrobex.yatta.design.mobile.newdesign.components.searchbar

import androidx.annotation.DrawableRes
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.selection.TextSelectionColors
import androidx.compose.foundation.text.selection.LocalTextSelectionColors
import androidx.compose.material3.Icon
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.traversalIndex
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.LayoutDirection

import fr.telrobex.composeannotator.Version
import fr.telrobex.yatta.design.mobile.R
import fr.telrobex.yatta.design.mobile.newdesign.components.model.ViewState
import fr.telrobex.yatta.design.mobile.newdesign.components.model.rememberValue
import fr.telrobex.yatta.design.mobile.theme.FtvTheme
import fr.telrobex.yatta.design.mobile.theme.PreviewTheme

private const val version = "1.1.1"
private const val previewGroupName = "SearchBar v.$version"

/**
 * Renders the bar with no-op callbacks and a default SearchBarUiState, so it starts empty and
 * shows the placeholder.
 */
@Composable
@Preview(name = "Default", group = previewGroupName)
fun DefaultSearchBarPreview() {
    PreviewTheme(title = "SearchBar") {
        SearchBar(
            onQueryChange = {},
            onBackClick = {},
            state = SearchBarUiState()
        )
    }
}


/**
 * state.query is read only when the remembered TextFieldValue is first created. Later changes to
 * state.query do not reset the text while this composable stays in composition. The focusRequester
 * is attached to the field so the clear button can return focus to it.
 */
@Version(version)
@Composable
fun SearchBar(
    onQueryChange: (String) -> Unit,
    onBackClick: () -> Unit,
    state: SearchBarUiState,
    modifier: Modifier = Modifier,
    focusRequester: FocusRequester = remember { FocusRequester() }
) {
    // Focus is cleared both by the IME search action and by the back button.
    val focusManager = LocalFocusManager.current
    // The same source goes to BasicTextField and DecorationBox, so the field's focus drives
    // isFocused and the decoration's focused styling alike.
    val interactionSource = remember { MutableInteractionSource() }
    val isFocused by interactionSource.collectIsFocusedAsState()
    // The cursor starts after the last character; a query of "cat" gives TextRange(3).
    var textFieldValue by remember {
        mutableStateOf(
            TextFieldValue(
                text = state.query,
                selection = TextRange(state.query.length)
            )
        )
    }

    // Keyed on the text, so it flips when the text changes, for example from "" to "a". It decides
    // whether the clear button is drawn at all.
    val hasText by remember(textFieldValue.text) {
        derivedStateOf { textFieldValue.text.isNotEmpty() }
    }

    // The current focus flag is passed in so that focus changes can yield a different border
    // color.
    val outerBorderColor =
        state.outerBorderColorState.rememberValue(isFocused)

    val backgroundColor =
        state.backgroundColorState.rememberValue(isFocused)

    // textFieldValue is a state delegate, so the lambda reads the current text on each call even
    // though it is only re-created when onQueryChange changes.
    val onTextChange = remember(onQueryChange) {
        { newValue: TextFieldValue ->
            val oldText = textFieldValue.text
            // Cursor moves and selection changes arrive here with the same text as before.
            val newText = newValue.text

            // Only notify if the text content actually changed
            if (oldText != newText) {
                // The caller only receives changes to the text, never selection-only updates.
                onQueryChange(newText)
            }

            // Every new value is stored, even when the text is unchanged. The field is controlled
            // by this state, so skipping this step would snap the cursor and selection back.
            textFieldValue = newValue
        }
    }


    // The theme's handle and highlight colors apply only to text selection inside this field.
    CompositionLocalProvider(
        LocalTextSelectionColors provides TextSelectionColors(
            handleColor = FtvTheme.colors.bgAccentStrongerEnabled,
            backgroundColor = FtvTheme.colors.bgNeutralStrongStatic
        )
    ) {
        // The caller's modifier comes first. The padding sits inside the rounded border, and
        // focusRequester is attached last.
        BasicTextField(
            value = textFieldValue,
            onValueChange = onTextChange,
            modifier = modifier
                .fillMaxWidth()
                .border(
                    width = FtvTheme.borders.width4xs,
                    color = outerBorderColor,
                    shape = RoundedCornerShape(FtvTheme.borders.radiusXl)
                )
                .padding(FtvTheme.spacings.betweenCompXs)
                .focusRequester(focusRequester),
            textStyle = FtvTheme.typography.labelLargeRegular.copy(
                color = FtvTheme.colors.innerBorderNeutralStrongestFocus
            ),
            keyboardOptions = KeyboardOptions(
                capitalization = KeyboardCapitalization.Sentences,
                imeAction = ImeAction.Search
            ),
            keyboardActions = KeyboardActions(onSearch = {
                focusManager.clearFocus()
            }),
            singleLine = true,
            maxLines = 1,
            interactionSource = interactionSource,
            cursorBrush = SolidColor(Color.White),
            decorationBox = { innerTextField ->
                TextFieldDefaults.DecorationBox(
                    value = textFieldValue.text,
                    innerTextField = innerTextField,
                    enabled = true,
                    singleLine = true,
                    visualTransformation = VisualTransformation.None,
                    interactionSource = interactionSource,
                    placeholder = { PlaceHolderSearchBar() },
                    leadingIcon = {
                        val isRtl = LocalLayoutDirection.current == LayoutDirection.Rtl

                        val semantics = Modifier.semantics {
                            // A negative traversal index makes accessibility services visit the
                            // back arrow before the text. Tapping it clears focus, empties the
                            // text without calling onQueryChange, and then calls onBackClick.
                            traversalIndex = -1f
                        }

                        // Mirror the back arrow for right-to-left layouts
                        val leftIconModifier = semantics
                            .rotate(if (isRtl) 180f else 0f)
                            .padding(start = FtvTheme.spacings.aroundCompMd)

                        IconAction(
                            icon = R.drawable.ic_arrow_left,
                            iconColor = state.iconColorState,
                            isFocused = isFocused,
                            modifier = leftIconModifier,
                            contentDescription = "${stringResource(R.string.search_bar_back_description)} ${state.fromScreenForAccessibility}.",
                            onClick = {
                                focusManager.clearFocus()
                                textFieldValue = TextFieldValue()
                                onBackClick()
                            }
                        )
                    },
                    trailingIcon = {
                        val isEnabled = hasText

                        val clearButtonIcon = Modifier.semantics {
                            // A traversal index of 1 places the clear button after the text.
                            // Tapping it requests focus and replaces the value with an empty one.
                            // It then calls onQueryChange directly with the empty text, because
                            // setting textFieldValue here does not go through onTextChange.
                            traversalIndex = 1f
                        }.padding(end = FtvTheme.spacings.aroundCompMd)

                        IconAction(
                            icon = R.drawable.ic_ds_outline_close,
                            iconColor = state.iconColorState,
                            isFocused = isFocused,
                            modifier = clearButtonIcon,
                            contentDescription = stringResource(R.string.search_bar_clear_description),
                            onClick = {
                                focusRequester.requestFocus()
                                textFieldValue = TextFieldValue()
                                onQueryChange(textFieldValue.text)
                            },
                            isEnabled = isEnabled
                        )
                    },
                    shape = RoundedCornerShape(FtvTheme.borders.radiusMd),
                    colors = TextFieldDefaults.colors(
                        focusedContainerColor = backgroundColor,
                        unfocusedContainerColor = backgroundColor,
                        focusedIndicatorColor = Color.Transparent,
                        unfocusedIndicatorColor = Color.Transparent,
                    ),
                    contentPadding = PaddingValues(horizontal = FtvTheme.spacings.betweenCompSm),
                )
            }
        )
    }
}

/**
 * When isEnabled is false, nothing is emitted, so the clear button disappears while the field is
 * empty rather than showing a disabled state.
 */
@Composable
private fun IconAction(
    @DrawableRes icon: Int,
    iconColor: ViewState<Color>,
    isFocused: Boolean,
    onClick: () -> Unit,
    contentDescription: String,
    modifier: Modifier = Modifier,
    isEnabled: Boolean = true
) {
    if (isEnabled) {
        // Shadows the ViewState parameter with the color resolved for the current focus.
        val iconColor = iconColor.rememberValue(isFocused)

        // Size, then clip, then clickable keeps the touch feedback inside a circle of icon size.
        // The caller's modifier, with its semantics, padding and rotation, is applied before the
        // size.
        val iconModifier = modifier
            .size(
                width = FtvTheme.sizing.iconWidthLg,
                height = FtvTheme.sizing.iconHeightLg
            )
            .clip(CircleShape)
            .clickable(onClick = onClick)

        Icon(
            painter = painterResource(icon),
            contentDescription = contentDescription,
            modifier = iconModifier,
            tint = iconColor
        )
    }
}

/**
 * Shown by DecorationBox only while the field is empty.
 */
@Composable
internal fun PlaceHolderSearchBar(modifier: Modifier = Modifier) {
    val description = stringResource(R.string.search_bar_description)

    Text(
        modifier = modifier.clearAndSetSemantics {
            contentDescription = description
        },
        text = stringResource(R.string.search_bar_placeholder),
        color = FtvTheme.colors.fgNeutralWeakEnabled,
        maxLines = 1,
        overflow = TextOverflow.Ellipsis
    )

}
