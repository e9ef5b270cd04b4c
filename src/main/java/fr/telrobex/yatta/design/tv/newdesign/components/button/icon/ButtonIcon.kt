package fr.telrobex.yatta.design.tv.newdesign.components.button.icon

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp

import fr.telrobex.composeannotator.Version
import fr.telrobex.yatta.design.tv.R
import fr.telrobex.yatta.design.tv.helper.tvClickable
import fr.telrobex.yatta.design.tv.model.ImageAccess
import fr.telrobex.yatta.design.tv.model.ViewState
import fr.telrobex.yatta.design.tv.model.rememberValue
import fr.telrobex.yatta.design.tv.theme.PreviewTheme
import fr.telrobex.yatta.newdesign.shimmer.BoxPlaceholder

/**
 * Versionning and preview group
 */
const val VERSION = "2.0.2"
/**
 * This repeats the VERSION string by hand, so both must be updated together.
 */
const val PREVIEW_GROUP = "Button-icon v.2.0.2"

/**
 * Button-icon
 *
 * A button that displays an icon with optional stroke or background. It can be pressed to
 * perform an action.
 *
 * @param type The type of button which impact colors.
 * @param size The size of the button which also define icon size.
 * @param modifier Modifier to be applied to the button.
 * @param isActive Indicated the active status of the button. Some kind of toggle button.
 * @param isEnabled Indicated if the button should be clickable or not.
 * @param source The source of interaction for the button.
 * @param function The function to be executed when the button is clicked.
 *
 *
 */
@Version(VERSION)
@Composable
fun ButtonIcon(
    type: ButtonIconType,
    size: ButtonIconSize,
    modifier: Modifier = Modifier,
    isActive: Boolean = false,
    isEnabled: Boolean = true,
    source: MutableInteractionSource = remember { MutableInteractionSource() },
    function: () -> Unit = {},
) {
    // collect focus state
    val isFocused = source.collectIsFocusedAsState()

    // The outer box is the inner size plus both border widths and the padding, so the focus ring
    // fits around the main box. For example, 40dp + 2dp + 2dp + 4dp gives 48dp. It is recomputed
    // only when one of these four fields changes.
    val buttonTotalSize = remember(size.size, size.outerBorderWidth, size.innerBorderWidth, size.outerBorderInnerPadding) {
        size.size + size.outerBorderWidth + size.innerBorderWidth + size.outerBorderInnerPadding
    }
    // The size is applied before the focus border, so the container keeps the same footprint
    // whether or not it is focused, and gaining focus does not shift the layout.
    val containerModifier = modifier
        .size(buttonTotalSize)
        .tvClickable(
            onClick = { if (isEnabled) function() },
            interactionSource = source,
        )
        .semantics{ role = Role.Button }
        .background(Color.Unspecified, type.shape)
        .then(
            if (isFocused.value) {
                // The outer border is only added in this branch, which runs only while focused, so
                // isFocused is passed as a literal true.
                Modifier.withOuterBorder(
                    type,
                    size,
                    isActive,
                    true,
                    isEnabled = isEnabled,
                    type.outerBorderColorState
                )
            } else {
                // When not focused, no outer border is added at all, rather than a transparent
                // one.
                Modifier
            }
        )

    // Merging descendants makes the icon or placeholder inside read as a single button to
    // accessibility services.
    Box(
        modifier = containerModifier.semantics(mergeDescendants = true) { role = Role.Button },
        contentAlignment = Alignment.Center,
    ) {
        // Add border and background to the Button-Main (IconContent) state according to focus
        val mainModifier = Modifier
            .size(size.size)
            .withBackground(type, isActive, isFocused.value, isEnabled = isEnabled, type.backgroundColorState)
            .withInnerBorder(type, size, isActive, isFocused.value, isEnabled = isEnabled, type.innerBorderColorState)

        // The main box is sized to size.size alone, which leaves the extra space of the container
        // around it for the outer border.
        Box(modifier = mainModifier, contentAlignment = Alignment.Center) {

            // The Placeholder type shows a circular shimmer of the same inner size instead of an
            // icon, so its icon and icon colour are not used.
            if (type == ButtonIconType.Placeholder) {
                BoxPlaceholder(modifier = Modifier.size(size.size), shape = CircleShape)
            } else {

                IconContent(
                    icon = type.icon,
                    size = size,
                    isActive = isActive,
                    isFocused = isFocused.value,
                    isEnabled = isEnabled,
                    colorState = type.iconColorState,
                )
            }
        }
    }
}

/**
 * Display the icon
 *
 * @param icon The icon displayed in the button. The correct icon is determined by the access.
 * @param size The size of the button which also define icon size.
 * @param isActive TRUE if button is active (toggle).
 * @param isFocused TRUE if button is focused.
 * @param isEnabled TRUE if button is enabled.
 * @param colorState Defines the color of the icon depending on the button state.
 *
 *
 */
@Composable
fun IconContent(
    icon: ImageAccess,
    size: ButtonIconSize,
    isActive: Boolean,
    isFocused: Boolean,
    isEnabled: Boolean,
    colorState: ViewState<Color>
) {
    // Color.Unspecified is the default passed here, while background and borders pass
    // Color.Transparent.
    val iconColor = colorState.rememberValue(isFocused, Color.Unspecified, isActive, isEnabled)

    // The placeholder drawable serves as both fallback and error, so a failed or missing image
    // still fills the icon slot.
    ImageAccessComponent(
        access = icon,
        modifier = Modifier
            .padding(size.padding)
            .size(size.iconSize),
        color = iconColor,
        fallback = painterResource(R.drawable.ic_placeholder),
        error = painterResource(R.drawable.ic_placeholder)
    )

}

/**
 * Modifier extension to add background
 *
 * @param buttonType The type of button which impact colors.
 * @param isActive Indicated the active status of the button. Some kind of toggle button.
 * @param isFocused Indicated if the button is focused.
 * @param isEnabled Indicated if the button should be clickable or not.
 * @param backgroundColorState The color of the background matching button toggle state.
 *
 *
 */
fun Modifier.withBackground(
    buttonType: ButtonIconType,
    isActive: Boolean,
    isFocused: Boolean,
    isEnabled: Boolean,
    backgroundColorState: ViewState<Color>?
): Modifier = composed {
    // This is wrapped in composed because rememberValue must run in composition, once per element
    // using this modifier.
    val bgColor: Color = backgroundColorState.rememberValue(isFocused, Color.Transparent, isActive, isEnabled)
    this.background(color = bgColor, shape = buttonType.shape)
}


/**
 * Modifier extension to add border
 *
 * @param buttonType The type of button which impact colors.
 * @param buttonSize The size of the button which also define inner border width.
 * @param isActive Indicated the active status of the button. Some kind of toggle button.
 * @param isFocused Indicated if the button is focused.
 * @param isEnabled Indicated if the button should be clickable or not.
 * @param borderColorState The color of the border matching button toggle state.
 *
 *
 */
fun Modifier.withInnerBorder(
    buttonType: ButtonIconType,
    buttonSize: ButtonIconSize,
    isActive: Boolean,
    isFocused: Boolean,
    isEnabled: Boolean,
    borderColorState: ViewState<Color>?,
): Modifier = composed {
    // The width always comes from the size, and only the colour depends on the state.
    val bgColor: Color = borderColorState.rememberValue(isFocused, Color.Transparent, isActive, isEnabled)
    this.border(
        width = buttonSize.innerBorderWidth,
        color = bgColor,
        shape = buttonType.shape
    )
}

/**
 * Modifier extension to add border
 *
 * @param buttonType The type of button which impact colors.
 * @param buttonSize The size of the button which also define outer border width.
 * @param isActive Indicated the active status of the button. Some kind of toggle button.
 * @param isFocused Indicated if the button is focused.
 * @param isEnabled Indicated if the button should be clickable or not.
 * @param borderColorState The color of the border matching button toggle state.
 *
 *
 */
fun Modifier.withOuterBorder(
    buttonType: ButtonIconType,
    buttonSize: ButtonIconSize,
    isActive: Boolean,
    isFocused: Boolean,
    isEnabled: Boolean,
    borderColorState: ViewState<Color>?,
): Modifier  = composed {
    // The caller only applies this while focused, so the focused colour from the state is the one
    // normally seen.
    val bgColor: Color = borderColorState.rememberValue(isFocused, Color.Transparent, isActive, isEnabled)
    this.border(
        width = buttonSize.outerBorderWidth,
        color = bgColor,
        shape = buttonType.shape
    )
}

/**
 * Secondary preview
 */
@Preview(name = "Secondary", group = PREVIEW_GROUP)
@Composable
fun ButtonIconTypeSecondaryPreview(@PreviewParameter(ButtonSizeProvider::class) size: ButtonIconSize) {
    ButtonIconsPreview(
        type = ButtonIconType.Secondary(
            icon = ImageAccess.Res(
                res = R.drawable.ic_button_icon_fallback,
            )
        ),
        size = size
    )
}

/**
 * Tertiary preview
 */
@Preview(name = "Tertiary", group = PREVIEW_GROUP)
@Composable
fun ButtonIconTypeTertiaryPreview(@PreviewParameter(ButtonSizeProvider::class) size: ButtonIconSize) {
    ButtonIconsPreview(
        type = ButtonIconType.Tertiary(
            icon = ImageAccess.Res(
                res = R.drawable.ic_button_icon_fallback,
            )
        ),
        size = size
    )
}

/**
 * Global preview
 *
 * @param type The type of button which impact colors.
 * @param size The size of the button.
 *
 *
 */
@Composable
fun ButtonIconsPreview(type: ButtonIconType, size: ButtonIconSize) {

    // state to handle active status
    var isActiveFirst by remember { mutableStateOf(false) }
    // The second button starts active, so the preview shows both toggle states side by side.
    var isSecondActive by remember { mutableStateOf(true) }

    // The type part uses the superclass simple name, while the size part uses the size's own class
    // name.
    val name = "${type::class.java.superclass.simpleName} - ${size::class.java.simpleName}"
    PreviewTheme(alignment = name) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .horizontalScroll(rememberScrollState()),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Demo of matching size button.
            ButtonIcon(
                type = type,
                size = size,
                isActive = isActiveFirst,
                function = {
                    isActiveFirst = !isActiveFirst
                },
            )
            Spacer(modifier = Modifier.width(2.dp))

            // Demo of matching size button.
            ButtonIcon(
                type = type,
                size = size,
                isActive = isSecondActive,
                function = {
                    isSecondActive = !isSecondActive
                },
            )
        }
    }
}
