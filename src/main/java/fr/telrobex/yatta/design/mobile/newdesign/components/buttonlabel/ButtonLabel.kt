/*
 * Draws a rounded, clickable label made of an optional left icon, capitalized text and an optional
 * right icon, with colours, border and spacing read from a ButtonLabelType and a ButtonLabelSize.
 * ButtonLabel owns one interaction source, and its pressed state drives the border colour, an
 * optional outer decoration ring, the padding and the underline colour. The type's isEnabled picks
 * normal or disabled colours and turns clicks on or off. The two previews render the component for
 * each size and type group given by preview parameter providers.
 */
package fr.telrobex.yatta.design.mobile.newdesign.components.buttonlabel

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import fr.telrobex.composeannotator.Version
import fr.telrobex.yatta.design.R
import fr.telrobex.yatta.design.mobile.newdesign.components.model.Icon
import fr.telrobex.yatta.design.mobile.theme.FtvTheme
import fr.telrobex.yatta.design.mobile.theme.PreviewTheme
import fr.telrobex.yatta.design.utils.capitalized

private const val VERSION = "1.1.0"
private const val PREVIEW_GROUP = "Button-label v.$VERSION"

@Version(VERSION)
@Composable
fun ButtonLabel(
    type: ButtonLabelType,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
    size: ButtonLabelSize = ButtonLabelSize.Medium
) {
    // The same remembered source is passed to clickable below, which is what lets
    // collectIsPressedAsState see presses on this Row and recompose when they start or end.
    val interactionSource = remember { MutableInteractionSource() }
    val isPressed by interactionSource.collectIsPressedAsState()
    val border = type.border
    val enabled = type.isEnabled
    // The result is null when the type has no border, and that skips the border modifier further
    // down. When disabled, colorDisabled is used whatever the pressed state is.
    val borderColor = remember(border, enabled, isPressed) {
        border?.let {
            if (enabled) {
                if (isPressed) it.colorActivated
                else it.color
            } else {
                it.colorDisabled
            }
        }
    }
    // This ring uses colorDecoration and is only added while pressed. Its padding comes before the
    // background in the chain, which insets the background inside the ring.
    val pressedBorderModifier =
        if (isPressed && type.isBorderDecoratedOnClick && border != null) {
            Modifier
                .border(
                    FtvTheme.borders.width4xs,
                    border.colorDecoration,
                    RoundedCornerShape(FtvTheme.borders.radiusRound)
                )
                .padding(FtvTheme.spacings.aroundCompXs)
        } else {
            Modifier
        }

    // Modifiers apply from outer to inner: the decoration ring, then the background, then the
    // click handling, then the type's own border, then the size padding, which keeps the content
    // inside that border.
    Row(
        modifier = modifier
            .then(pressedBorderModifier)
            .background(
                color = if (enabled) type.backgroundColor else type.backgroundDisabledColor,
                shape = RoundedCornerShape(FtvTheme.borders.radiusRound)
            )
            .clickable(
                interactionSource = interactionSource,
                indication = LocalIndication.current,
                enabled = enabled,
                onClick = onClick
            )
            .then(
                if (borderColor != null && border != null) {
                    Modifier.border(border.width, borderColor, border.shape)
                } else {
                    Modifier
                }
            )
            .padding(size.calculatePadding(isPressed, type.isPaddingChangeOnClick)),
        horizontalArrangement = Arrangement.spacedBy(
            size.textHorizontalPadding,
            Alignment.CenterHorizontally
        ),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Both icons are drawn at the size's icon dimensions and with the same tint rule as the
        // text.
        type.iconLeft?.let { iconData -> buttonLabelIcon(iconData, type, size) }
        buttonLabelText(type, size, isPressed)
        type.iconRight?.let { iconData -> buttonLabelIcon(iconData, type, size) }
    }
}

@Preview(group = PREVIEW_GROUP, name = "Size")
@Composable
fun ButtonLabelSizePreview(
    @PreviewParameter(ButtonLabelSizeProvider::class) size: ButtonLabelSize
) {
    // The title is the runtime class name of each provided size, so every preview instance gets
    // its own label.
    PreviewTheme(title = size::class.java.simpleName) {
        ButtonLabel(
            type = ButtonLabelType.Regular.Primary(
                text = "label here",
                iconLeft = Icon(R.drawable.ic_cta_placeholder, "Button bicycle"),
            ),
            size = size
        )
        ButtonLabel(
            type = ButtonLabelType.Success.Primary(
                text = "label here",
                iconLeft = Icon(R.drawable.ic_cta_placeholder, "Button bicycle"),
            ),
            size = size
        )
        ButtonLabel(
            type = ButtonLabelType.Warning.Primary(
                text = "label here",
                iconLeft = Icon(R.drawable.ic_cta_placeholder, "Button bicycle"),
            ),
            size = size
        )
        ButtonLabel(
            type = ButtonLabelType.Error.Primary(
                text = "label here",
                iconLeft = Icon(R.drawable.ic_cta_placeholder, "Button bicycle"),
            ),
            size = size
        )
    }
}

@Preview(group = PREVIEW_GROUP, name = "Type")
@Composable
fun ButtonLabelTypePreview(
    @PreviewParameter(ButtonLabelTypeProvider::class) types: List<ButtonLabelType>
) {
    // The title is the simple name of the first element's superclass, so the provided list must
    // not be empty.
    PreviewTheme(title = types[0].javaClass.superclass.simpleName) {
        types.forEach {
            ButtonLabel(type = it)
        }
    }
}

@Composable
private fun buttonLabelIcon(
    iconData: Icon,
    type: ButtonLabelType,
    size: ButtonLabelSize
) {
    // The tint is textColor when enabled and foregroundDisabledColor otherwise, which matches the
    // text colour chosen in buttonLabelText.
    Icon(
        modifier = Modifier.size(width = size.iconWidth, height = size.iconHeight),
        painter = painterResource(iconData.iconRes),
        contentDescription = iconData.contentDescription,
        tint = if (type.isEnabled) type.textColor else type.foregroundDisabledColor
    )
}

@Composable
private fun buttonLabelText(
    type: ButtonLabelType,
    size: ButtonLabelSize,
    isPressed: Boolean
) {
    // Keyed on the raw text, so capitalization only runs again when the text changes.
    val text = remember(type.text) { type.text.capitalized() }
    // The enabled state and both colours are keys, so the remembered colour is recomputed when
    // any of them changes.
    val textColor = remember(type.isEnabled, type.textColor, type.foregroundDisabledColor) {
        if (type.isEnabled) type.textColor else type.foregroundDisabledColor
    }

    Text(
        modifier = Modifier.then(
            if (type.isUnderline) {
                // The underline turns bgAccent while the label is pressed and otherwise follows
                // the resolved text colour, including the disabled colour.
                Modifier.underlineModifier(
                    if (isPressed) FtvTheme.colors.bgAccent else textColor
                )
            } else {
                Modifier
            }
        ),
        text = text,
        style = size.textStyle,
        color = textColor,
        textAlign = TextAlign.Center
    )
}

// Draws a line along the bottom edge of the content.
private fun Modifier.underlineModifier(color: Color): Modifier {
    // Inside drawBehind, size is the drawn area, not ButtonLabelSize. The line runs from x = 0 to
    // the full width at y = height, the stroke width is converted from dp with the current
    // density, and the stroke is centred on that edge, so half of it falls below the bounds.
    return drawBehind {
        drawLine(
            color = color,
            start = Offset(0f, size.height),
            end = Offset(size.width, size.height),
            strokeWidth = FtvTheme.spacings.betweenComp2xs.toPx()
        )
    }
}
