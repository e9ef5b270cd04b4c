/*
 * Draws an icon-only button in Compose. A ButtonIconType supplies the icon, the corner radius and
 * the colour states, and a ButtonIconSize supplies the dimensions. ButtonIcon reads the pressed
 * flag from its interaction source and resolves sizes and brushes from it and from enabled. Inside
 * a fixed-size outer box it then layers a clickable background, the icon, an inner border and an
 * optional outer border. The preview functions pass each type variant, repeated per size from
 * ButtonSizeProvider, to one helper that shows three buttons side by side.
 */
package fr.telrobex.yatta.design.mobile.newdesign.components.buttonicon

import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.text
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter

import fr.telrobex.composeannotator.Version
import fr.telrobex.yatta.design.mobile.newdesign.components.model.Icon
import fr.telrobex.yatta.design.mobile.newdesign.components.model.getValue
import fr.telrobex.yatta.design.mobile.newdesign.components.model.rememberValue
import fr.telrobex.yatta.design.mobile.theme.FtvTheme
import fr.telrobex.yatta.design.mobile.theme.PreviewTheme
import fr.telrobex.yatta.newdesign.FakeInteractionSource

private const val VERSION = "1.3.2"
private const val PREVIEW_GROUP = "Button-icon v.$VERSION"

/**
 * The same source is read for the pressed flag and handed to clickable, so pressing the background
 * changes sizes and colours. A caller's source that emits press interactions shows the pressed
 * look without touch. With enabled false, clicks are off and every lookup gets isDisabled = true.
 */
@Version(VERSION)
@Composable
public fun ButtonIcon(
    type: ButtonIconType,
    size: ButtonIconSize,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    source: MutableInteractionSource = remember { MutableInteractionSource() },
    enabled: Boolean = true,
) {
    // Passed as isActivated/isActive to every size and colour lookup below.
    val isPressed by source.collectIsPressedAsState()

    // Keyed on press state, enabled and the size spec, so a new derived width is built whenever
    // any of them changes.
    val backgroundWidth by remember(
        isPressed,
        enabled,
        size.backgroundWidth
    ) {
        derivedStateOf {
            size.backgroundWidth.getValue(
                isActivated = isPressed,
                isDisabled = !enabled,
            )
        }
    }
    // Same keys and lookup as the width, applied to the height spec.
    val backgroundHeight by remember(
        isPressed,
        enabled,
        size.backgroundHeight
    ) {
        derivedStateOf {
            size.backgroundHeight.getValue(
                isActivated = isPressed,
                isDisabled = !enabled,
            )
        }
    }

    // Rebuilt only when the radius changes. The clip and both borders share this shape, so all
    // layers follow the same corners.
    val backgroundShape =
        remember(type.radius) {
            RoundedCornerShape(type.radius)
        }

    // Shared by the outer bounds below and by the outer border's stroke.
    val outerBorderWidth = size.outerBorderWidth
    val outerBorderInnerPadding = size.outerBorderInnerPadding

    // The outer bounds leave room for the outer border and its inner padding.
    val outerBorderWidthPadding =
        remember(size.backgroundWidth.active, outerBorderWidth, outerBorderInnerPadding) {
            // Uses the active width rather than the current one, so the outer box keeps one size
            // while the background changes with state. For example, 40dp active, a 2dp border and
            // 4dp padding give 46dp, and the centred background leaves 3dp on each side.
            size.backgroundWidth.active + outerBorderWidth + outerBorderInnerPadding
        }

    val outerBorderHeightPadding =
        remember(
            size.backgroundHeight.active,
            outerBorderWidth,
            outerBorderInnerPadding,
        ) {
            size.backgroundHeight.active + outerBorderWidth + outerBorderInnerPadding
        }

    // Each brush is chosen from its colour state with the same pressed and disabled flags.
    // Background, icon and inner border always have a value.
    val backgroundBrush =
        type.backgroundColorState.rememberValue(
            isActive = isPressed,
            isDisabled = !enabled,
        )
    val iconBrush =
        type.iconColorState.rememberValue(
            isActive = isPressed,
            isDisabled = !enabled,
        )
    val innerBorderBrush =
        type.innerBorderColorState.rememberValue(
            isActive = isPressed,
            isDisabled = !enabled,
        )
    // Null when the type defines no outer border colour state, and then no outer border box is
    // drawn.
    val outerBorderBrush =
        type.outerBorderColorState?.rememberValue(
            isActive = isPressed,
            isDisabled = !enabled,
        )

    // The theme's indication, passed to clickable to draw the press feedback on the background.
    val indication = LocalIndication.current

    // The outer box has the fixed outer size and centres every layer. clearAndSetSemantics
    // replaces its children's semantics with the icon description and the Button role, which is
    // why the icon itself passes a null description.
    Box(
        modifier =
            modifier
                .size(
                    width = outerBorderWidthPadding,
                    height = outerBorderHeightPadding,
                ).clearAndSetSemantics {
                    text =
                        AnnotatedString(
                            text = type.icon.contentDescription,
                        )
                    role = Role.Button
                },
        contentAlignment = Alignment.Center,
    ) {
        // Only this layer is clickable, so the touch target follows the current background size,
        // not the outer bounds. It is drawn first, so the icon and borders paint over it.
        Box(
            modifier =
                Modifier
                    .size(width = backgroundWidth, height = backgroundHeight)
                    .clip(backgroundShape)
                    .background(backgroundBrush)
                    .clickable(
                        interactionSource = source,
                        indication = indication,
                        enabled = enabled,
                        onClickLabel = type.icon.contentDescription,
                        role = Role.Button,
                        onClick = onClick,
                    ),
        )

        // The padding wraps the icon's own size, so the icon's layout footprint grows while the
        // glyph stays iconWidth by iconHeight, centred by the parent.
        Icon(
            painter = painterResource(type.icon.iconRes),
            contentDescription = null,
            modifier =
                Modifier
                    .padding(
                        horizontal = size.horizontalPadding,
                        vertical = size.verticalPadding,
                    ).size(
                        width = size.iconWidth,
                        height = size.iconHeight,
                    ),
            tint = iconBrush,
        )

        // A separate layer of the background's current size draws the inner border above the
        // background and the icon.
        Box(
            modifier =
                Modifier
                    .size(width = backgroundWidth, height = backgroundHeight)
                    .border(
                        width = size.innerBorderWidth,
                        color = innerBorderBrush,
                        shape = backgroundShape,
                    ),
        )

        // fillMaxSize stretches this border to the outer box, so it sits at the outer edge with
        // outerBorderInnerPadding between it and the active background.
        outerBorderBrush?.let {
            Box(
                modifier =
                    Modifier
                        .fillMaxSize()
                        .border(
                            width = outerBorderWidth,
                            color = it,
                            shape = backgroundShape,
                        ),
            )
        }
    }
}

@Preview(group = PREVIEW_GROUP, name = "Error")
@Composable
fun ButtonIconTypeErrorPrimaryPreview(
    @PreviewParameter(ButtonSizeProvider::class)
    size: ButtonIconSize,
) {
    ButtonIconsPreview(
        type = ButtonIconType.Primary.Error(icon = Icon.placeHolder),
        size = size,
    )
}

@Preview(group = PREVIEW_GROUP, name = "Error")
@Composable
fun ButtonIconTypeErrorSecondaryPreview(
    @PreviewParameter(ButtonSizeProvider::class)
    size: ButtonIconSize,
) {
    ButtonIconsPreview(
        type = ButtonIconType.Secondary.Error(icon = Icon.placeHolder),
        size = size,
    )
}

@Preview(group = PREVIEW_GROUP, name = "Regular")
@Composable
fun ButtonIconTypeRegularPrimaryPreview(
    @PreviewParameter(ButtonSizeProvider::class)
    size: ButtonIconSize,
) {
    ButtonIconsPreview(
        type = ButtonIconType.Primary.Regular(icon = Icon.placeHolder),
        size = size,
    )
}

@Preview(group = PREVIEW_GROUP, name = "Regular")
@Composable
fun ButtonIconTypeRegularSecondaryPreview(
    @PreviewParameter(ButtonSizeProvider::class)
    size: ButtonIconSize,
) {
    ButtonIconsPreview(
        type = ButtonIconType.Secondary.Regular(icon = Icon.placeHolder),
        size = size,
    )
}

@Preview(group = PREVIEW_GROUP, name = "Regular")
@Composable
fun ButtonIconTypeRegularTertiaryPreview(
    @PreviewParameter(ButtonSizeProvider::class)
    size: ButtonIconSize,
) {
    ButtonIconsPreview(
        type = ButtonIconType.Tertiary.Regular(icon = Icon.placeHolder),
        size = size,
    )
}

@Preview(group = PREVIEW_GROUP, name = "Success")
@Composable
fun ButtonIconTypeSuccessPrimaryPreview(
    @PreviewParameter(ButtonSizeProvider::class)
    size: ButtonIconSize,
) {
    ButtonIconsPreview(
        type = ButtonIconType.Primary.Success(icon = Icon.placeHolder),
        size = size,
    )
}

@Preview(group = PREVIEW_GROUP, name = "Success")
@Composable
fun ButtonIconTypeSuccessSecondaryPreview(
    @PreviewParameter(ButtonSizeProvider::class)
    size: ButtonIconSize,
) {
    ButtonIconsPreview(
        type = ButtonIconType.Secondary.Success(icon = Icon.placeHolder),
        size = size,
    )
}

@Preview(group = PREVIEW_GROUP, name = "Warning")
@Composable
fun ButtonIconTypeWarningPrimaryPreview(
    @PreviewParameter(ButtonSizeProvider::class)
    size: ButtonIconSize,
) {
    ButtonIconsPreview(
        type = ButtonIconType.Primary.Warning(icon = Icon.placeHolder),
        size = size,
    )
}

@Preview(group = PREVIEW_GROUP, name = "Warning")
@Composable
fun ButtonIconTypeWarningSecondaryPreview(
    @PreviewParameter(ButtonSizeProvider::class)
    size: ButtonIconSize,
) {
    ButtonIconsPreview(
        type = ButtonIconType.Secondary.Warning(icon = Icon.placeHolder),
        size = size,
    )
}

/**
 * Shows, in order, a button on its own source, one on the pressed fake source, and one with
 * enabled set to false.
 */
@Composable
private fun ButtonIconsPreview(
    type: ButtonIconType,
    size: ButtonIconSize,
) {
    // The title joins the type's superclass simple name with the size's class name.
    PreviewTheme(
        title = "${type.javaClass.superclass.simpleName} - ${size.javaClass.simpleName}",
    ) {
        // Remembered so the three-button row keeps the same fake source across recompositions.
        val source = remember { FakeInteractionSource.pressed }
        Row(
            horizontalArrangement = Arrangement.spacedBy(FtvTheme.spacings.betweenCompSm),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Uses the default remembered source, so it looks pressed only while actually touched.
            ButtonIcon(
                type = type,
                size = size,
                onClick = {},
            )

            // Driven by the fake source, so the pressed sizes and colours show without touch.
            ButtonIcon(
                type = type,
                size = size,
                onClick = {},
                source = source,
            )

            // Disabled, so it shows the disabled lookups and its background ignores clicks.
            ButtonIcon(
                type = type,
                size = size,
                onClick = {},
                enabled = false,
            )
        }
    }
}
