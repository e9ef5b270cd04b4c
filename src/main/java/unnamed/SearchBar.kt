/*
 * A Compose search field that keeps its own TextFieldValue, seeded once from state.query, and
 * reports text edits to the caller through onQueryChange. SearchBar creates the shared state
 * (interaction source, focus flag, text value, and a derived has-text flag) and hands it to
 * SearchBarContent. SearchBarContent builds the BasicTextField and places BackIcon and ClearIcon
 * in its decoration box, both drawn through IconAction with tints that follow the field's focus.
 * Typing emits a query only when the text itself changes. Back empties the text silently before
 * calling onBackClick, while clear empties it and emits the empty query.
 */
package unnamed

import androidx.annotation.DrawableRes
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.selection.LocalTextSelectionColors
import androidx.compose.foundation.text.selection.TextSelectionColors
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.traversalIndex
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.LayoutDirection

/**
 * Traversal order for TalkBack.
 * Puts the back button before and the clear button after the text field.
 */
private const val SEARCH_BACK_TRAVERSAL_INDEX = -1f
/**
 * A lower traversalIndex is visited first, and the text field sets none, so it keeps the default
 * of 0. Using -1 and 1 therefore brackets the field between the back and clear buttons.
 */
private const val CLEAR_BUTTON_TRAVERSAL_INDEX = 1f

/**
 * Retrieves the current text field value.
 */
private fun MutableState<TextFieldValue>.getTextFieldValue(): TextFieldValue = this.value

/**
 * Sets the current text field value.
 */
private fun MutableState<TextFieldValue>.setTextFieldValue(value: TextFieldValue) {
    this.value = value
}

/**
 * Checks if the search field contains non-empty text.
 * Bound to composition to derive clear button visibility.
 */
private fun MutableState<TextFieldValue>.hasQueryText(): Boolean =
    getTextFieldValue().text.isNotEmpty()

/**
 * Checks if the clear action should be available.
 */
private fun State<Boolean>.isClearVisible(): Boolean = this.value

/**
 * Notifies query change only when text content actually differs.
 */
private fun MutableState<TextFieldValue>.onTextFieldValueChange(
    onQueryChange: (String) -> Unit,
    newValue: TextFieldValue
) {
    // Only the text is compared, so a caret or selection move produces no emission. For example,
    // moving the caret in "cat" from 3 to 1 gives an equal text.
    if (this.getTextFieldValue().text != newValue.text) {
        onQueryChange(newValue.text)
    }
    // The new value must be stored after the comparison, because the check reads the old value.
    // Storing first would make both texts equal and suppress every emission. Storing also happens
    // when the text is unchanged, so the caret still moves.
    this.setTextFieldValue(newValue)
}

/**
 * Builds the text field with soft-keyboard search handling and custom decoration.
 */
@Composable
private fun SearchBarContent(
    modifier: Modifier,
    borderColor: Color,
    focusRequester: FocusRequester,
    focusManager: FocusManager,
    onTextFieldValueChange: (TextFieldValue) -> Unit,
    interactionSource: MutableInteractionSource,
    textFieldValue: MutableState<TextFieldValue>,
    containerColor: Color,
    state: SearchQueryArgs,
    onBackClick: () -> Unit,
    isFocused: State<Boolean>,
    onQueryChange: (String) -> Unit,
    hasQueryText: State<Boolean>,
) {
    // Reading the state here during composition makes SearchBarContent recompose whenever the
    // stored value changes.
    val value = textFieldValue.getTextFieldValue()

    // The IME Search key only clears focus, which also hides the keyboard. The query has already
    // been reported on each edit, so the key submits nothing further. The decoration box reads the
    // text again so DecorationBox can show the placeholder while it is empty.
    BasicTextField(
        value = value,
        onValueChange = onTextFieldValueChange,
        modifier = modifier
            .fillMaxWidth()
            .border(
                width = AppTheme.shapes.borderWidth,
                color = borderColor,
                shape = RoundedCornerShape(AppTheme.shapes.cornerRadius),
            )
            .padding(AppTheme.spacing.fieldPadding)
            .focusRequester(focusRequester),
        textStyle = AppTheme.typography.searchBar.copy(
            color = AppTheme.colors.textColor,
        ),
        cursorBrush = SolidColor(Color.White),
        keyboardOptions = KeyboardOptions(
            capitalization = KeyboardCapitalization.Sentences,
            imeAction = ImeAction.Search,
        ),
        keyboardActions = KeyboardActions(
            onSearch = { focusManager.clearFocus() },
        ),
        singleLine = true,
        maxLines = 1,
        interactionSource = interactionSource,
        decorationBox = { innerTextField ->
            TextFieldDefaults.DecorationBox(
                value = textFieldValue.getTextFieldValue().text,
                innerTextField = innerTextField,
                enabled = true,
                singleLine = true,
                visualTransformation = VisualTransformation.None,
                interactionSource = interactionSource,
                placeholder = { PlaceHolderSearchBar() },
                leadingIcon = {
                    BackIcon(
                        state = state,
                        focusManager = focusManager,
                        onBackClick = onBackClick,
                        isFocused = isFocused,
                        textFieldValue = textFieldValue,
                    )
                },
                trailingIcon = {
                    ClearIcon(
                        state = state,
                        focusRequester = focusRequester,
                        onQueryChange = onQueryChange,
                        isFocused = isFocused,
                        hasQueryText = hasQueryText,
                        textFieldValue = textFieldValue,
                    )
                },
                shape = RoundedCornerShape(AppTheme.shapes.inputCornerRadius),
                colors = TextFieldDefaults.colors(
                    focusedContainerColor = containerColor,
                    unfocusedContainerColor = containerColor,
                    focusedIndicatorColor = Color.Transparent,
                    unfocusedIndicatorColor = Color.Transparent,
                ),
                contentPadding = PaddingValues(
                    horizontal = AppTheme.spacing.contentPadding,
                )
            )
        },
    )
}

/**
 * Handles the back button action.
 * Clears focus and the text without emitting a query change, then calls onBackClick.
 */
private fun MutableState<TextFieldValue>.onBackClicked(
    focusManager: FocusManager,
    onBackClick: () -> Unit,
) {
    // Focus is cleared first, then the text is reset through the plain setter rather than
    // onTextFieldValueChange. This means onQueryChange is not called for the emptied text. The
    // caller's onBackClick runs last, after the field is already empty.
    focusManager.clearFocus()
    this.setTextFieldValue(TextFieldValue())
    onBackClick()
}

/**
 * Renders a small circular back button, mirrored in right-to-left layouts.
 */
@Composable
private fun BackIcon(
    state: SearchQueryArgs,
    focusManager: FocusManager,
    onBackClick: () -> Unit,
    isFocused: State<Boolean>,
    textFieldValue: MutableState<TextFieldValue>,
) {
    // In right-to-left layouts the back drawable is rotated 180 degrees so it points toward the
    // start edge. The start padding is applied after the rotation in the modifier chain.
    val isRtl = LocalLayoutDirection.current == LayoutDirection.Rtl
    // The spoken label joins the back description string, a space, state.fromScreen and a final
    // period.
    IconAction(
        iconRes = R.drawable.back,
        colors = state.secondaryColors,
        focused = isFocused.isFocused(),
        onClick = { textFieldValue.onBackClicked(focusManager, onBackClick) },
        contentDescription = "${stringResource(R.string.search_bar_back_description)} ${state.fromScreen}.",
        modifier = Modifier
            .semantics { traversalIndex = SEARCH_BACK_TRAVERSAL_INDEX }
            .rotate(
                if (isRtl) {
                    180f
                } else {
                    0f
                }
            )
            .padding(start = AppTheme.spacing.iconSpacing),
    )
}

/**
 * Handles the clear button action.
 * Requests focus, clears the text field and emits the empty query.
 */
private fun MutableState<TextFieldValue>.onClearClicked(
    focusRequester: FocusRequester,
    onQueryChange: (String) -> Unit,
) {
    focusRequester.requestFocus()
    this.setTextFieldValue(TextFieldValue())
    onQueryChange(this.getTextFieldValue().text)
}

/**
 * Renders a small circular clear button.
 * Visible only while the query is not empty.
 */
@Composable
private fun ClearIcon(
    state: SearchQueryArgs,
    focusRequester: FocusRequester,
    onQueryChange: (String) -> Unit,
    isFocused: State<Boolean>,
    hasQueryText: State<Boolean>,
    textFieldValue: MutableState<TextFieldValue>,
) {
    // When hasQueryText is false, IconAction returns early. No icon, space or click target is laid
    // out.
    IconAction(
        iconRes = R.drawable.clear,
        colors = state.secondaryColors,
        focused = isFocused.isFocused(),
        onClick = { textFieldValue.onClearClicked(focusRequester, onQueryChange) },
        contentDescription = stringResource(R.string.search_bar_clear_description),
        modifier = Modifier
            .semantics { traversalIndex = CLEAR_BUTTON_TRAVERSAL_INDEX }
            .padding(end = AppTheme.spacing.iconSpacing),
        visible = hasQueryText.isClearVisible(),
    )
}

/**
 * Renders the placeholder text with TalkBack accessibility support.
 */
@Composable
private fun PlaceHolderSearchBar(
    modifier: Modifier = Modifier
) {
    // The string is resolved here because stringResource is composable and cannot be called inside
    // the non-composable semantics lambda.
    val contentDescription = stringResource(R.string.search_bar_placeholder_description)
    Text(
        text = stringResource(R.string.search_bar_placeholder),
        color = AppTheme.colors.placeholder,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        modifier = modifier
            .clearAndSetSemantics {
                // clearAndSetSemantics drops the Text's own semantics, so TalkBack reads this
                // description instead of the visible placeholder text.
                this.contentDescription = contentDescription
            }
    )
}

/* -------------------------------------------------------------------------------------------------
 * Preview
 * ---------------------------------------------------------------------------------------------- */

@Preview(name = "Default", group = "SearchBar v.1.1.1")
@Composable
fun DefaultSearchBarPreview() {
    // The preview passes no-op callbacks and sets only secondaryColors. Every other
    // SearchQueryArgs value uses its default.
    PreviewTheme(name = "SearchBar") {
        SearchBar(
            onQueryChange = {},
            onBackClick = {},
            state = SearchQueryArgs(
                secondaryColors = secondaryColors(AppTheme.colors.accent),
            )
        )
    }
}

/* -------------------------------------------------------------------------------------------------
 * Helpers
 * ---------------------------------------------------------------------------------------------- */

/**
 * Generic icon action with interaction-driven color swap.
 */
@Composable
private fun IconAction(
    @DrawableRes iconRes: Int,
    colors: ColorTriple<Color>,
    focused: Boolean,
    onClick: () -> Unit,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    visible: Boolean = true,
) {
    // Returning before any layout means a hidden action takes no space and cannot be clicked.
    if (!visible) {
        return
    }
    // The tint is chosen from colors by the focus flag passed in, which is the text field's focus
    // rather than the icon's own.
    val tint = colors.rememberValue(focused)
    // clip comes before clickable, so the click feedback is confined to the circle of the given
    // icon size.
    Icon(
        painter = painterResource(iconRes),
        contentDescription = contentDescription,
        modifier = modifier
            .size(
                width = AppTheme.sizes.iconWidth,
                height = AppTheme.sizes.iconHeight
            )
            .clip(CircleShape)
            .clickable(onClick = onClick),
        tint = tint,
    )
}

private fun State<Boolean>.isFocused(): Boolean = this.value

/* -------------------------------------------------------------------------------------------------
 *  Search-bar integration
 * ---------------------------------------------------------------------------------------------- */

/**
 * Search text field with back and clear actions.
 *  - Owns onBackClick logic (focus clear + text clear) before delegating to onBackClick
 */
@Composable
fun SearchBar(
    onQueryChange: (String) -> Unit,
    onBackClick: () -> Unit,
    state: SearchQueryArgs,
    modifier: Modifier = Modifier,
    focusRequester: FocusRequester = remember { FocusRequester() },
) {
    // One interaction source is shared by BasicTextField and DecorationBox, so isFocused reflects
    // the text field's focus state.
    val focusManager = LocalFocusManager.current
    val interactionSource = remember { MutableInteractionSource() }
    val isFocused = interactionSource.collectIsFocusedAsState()
    // remember has no keys, so state.query only seeds the first value, and later changes to
    // state.query do not reset the field. The caret starts at the end; for example, "shoes" gives
    // TextRange(5).
    val textFieldValue = remember { mutableStateOf(
        TextFieldValue(state.query, TextRange(state.query.length))
    ) }
    // Keying remember on the current text makes SearchBar read the text on each composition. A new
    // derivedStateOf over textFieldValue is built whenever the text changes.
    val hasQueryText = remember(textFieldValue.getTextFieldValue().text) {
        derivedStateOf { textFieldValue.hasQueryText() }
    }
    // The border takes its color from outlineColors and the container from primaryColors. Both are
    // picked by the same focus flag, so they switch together.
    val borderColor = state.outlineColors.rememberValue(isFocused.isFocused())
    val containerColor = state.primaryColors.rememberValue(isFocused.isFocused())

    // The change handler below is remembered once. rememberUpdatedState lets that handler call the
    // latest onQueryChange supplied by the parent instead of the one captured at first
    // composition.
    val currentOnQueryChange = rememberUpdatedState(onQueryChange)
    val onTextFieldValueChange: (TextFieldValue) -> Unit = remember {
        { newValue ->
            textFieldValue.onTextFieldValueChange(currentOnQueryChange.value, newValue)
        }
    }
    // The selection handle and highlight colors reach BasicTextField through
    // LocalTextSelectionColors rather than through a parameter.
    CompositionLocalProvider(
        LocalTextSelectionColors provides TextSelectionColors(
            handleColor = AppTheme.colors.selectionHandle,
            backgroundColor = AppTheme.colors.selectionBackground,
        ),
    ) {
        // The raw onQueryChange is passed on for the clear button. Typed edits go through the
        // remembered onTextFieldValueChange wrapper instead.
        SearchBarContent(
            modifier = modifier,
            borderColor = borderColor,
            focusRequester = focusRequester,
            focusManager = focusManager,
            onTextFieldValueChange = onTextFieldValueChange,
            interactionSource = interactionSource,
            textFieldValue = textFieldValue,
            containerColor = containerColor,
            state = state,
            onBackClick = onBackClick,
            isFocused = isFocused,
            onQueryChange = onQueryChange,
            hasQueryText = hasQueryText,
        )
    }
}
