/*
 * Renders a clickable row with an optional left icon, centered text and an optional right icon,
 * styled by ButtonStyle and sized by ButtonLabelSize. One interaction source is shared with
 * clickable, and its pressed state drives the border color, an optional outer decoration border,
 * the padding and the underline color. The enabled flag picks between normal and disabled colors
 * for the background, border, icon tint and text, and it also turns the click handling off. Two
 * previews render sample buttons for each size and for each list of styles.
 */
package unnamed

import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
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

@Composable
public fun ButtonLabel(
    buttonStyle: ButtonStyle,
    modifier: Modifier = Modifier,
    onClicked: () -> Unit = {},
    buttonSize: ButtonLabelSize = ButtonLabelSize.Medium
) {
    val interactionSource = remember { MutableInteractionSource() }
    val interactions = interactionSource.collectIsPressedAsState()
    // This is read on each composition, so a change in press state recomposes and updates every
    // pressed-dependent value below.
    val wasPressedPreviously = interactions.value

    // The result is null when the style has no border. An enabled button uses colorActivated while
    // pressed and color otherwise, and a disabled one always uses colorDisabled. The pressed flag
    // is a key so that the value is recomputed.
    val borderColor: Color? = remember(buttonStyle.border, buttonStyle.enabled, wasPressedPreviously) {
        buttonStyle.border?.let { border ->
            if (buttonStyle.enabled) {
                if (wasPressedPreviously) border.colorActivated else border.color
            } else {
                border.colorDisabled
            }
        }
    }

    // The decoration appears only while pressed, when the style opts in and a border exists. The
    // null check lets border be read below without a safe call.
    val modifierDecoration = if (wasPressedPreviously && buttonStyle.isBorderDecoratedOnClick && buttonStyle.border != null) {
        Modifier
            .border(
                AppTheme.borders().width(),
                buttonStyle.border.colorDecoration,
                shape = RoundedCornerShape(AppTheme.borders().cornerRadius())
            )
            .padding(AppTheme.spacings().decorationPadding())
    } else {
        Modifier
    }

    // Modifier order matters here. The decoration wraps everything outside the background and
    // click area, and the inner border comes after clickable. The size padding comes last, so it
    // sits inside the background and the border.
    val actualModifier = modifier
        .then(modifierDecoration)
        .background(color = if (buttonStyle.enabled) buttonStyle.backgroundColor else buttonStyle.backgroundDisabledColor, shape = RoundedCornerShape(AppTheme.borders().cornerRadius()))
        .clickable(interactionSource, indication = LocalIndication.current, buttonStyle.enabled, onClick = onClicked)
        .then(
            if (borderColor != null && buttonStyle.border != null) {
                Modifier.border(buttonStyle.border.width, borderColor, buttonStyle.border.shape)
            } else {
                Modifier
            }
        )
        .padding(buttonSize.calculatePadding(wasPressedPreviously, buttonStyle.isPaddingChangeOnClick))

    Row(
        modifier = actualModifier,
        horizontalArrangement = Arrangement.spacedBy(buttonSize.getTextHorizontalPadding(), Alignment.CenterHorizontally),
        verticalAlignment = Alignment.CenterVertically
    ) {
        buttonStyle.iconLeft?.let {
            ButtonIcon(it, buttonStyle, buttonSize)
        }
        ButtonText(buttonStyle, buttonSize, wasPressedPreviously)
        buttonStyle.iconRight?.let {
            ButtonIcon(it, buttonStyle, buttonSize)
        }
    }
}

/**
 * The tint follows the text color when enabled and foregroundDisabledColor when disabled, so the
 * icon matches the text.
 */
@Composable
private fun ButtonIcon(
    icon: Icon2,
    buttonStyle: ButtonStyle,
    buttonSize: ButtonLabelSize
) {
    Icon(
        painter = painterResource(icon.drawableRes),
        contentDescription = icon.description,
        modifier = Modifier
            .size(buttonSize.getIconWidth(), buttonSize.getIconHeight()),
        tint = if (buttonStyle.enabled) buttonStyle.textColor else buttonStyle.foregroundDisabledColor
    )
}

@Composable
private fun ButtonText(
    buttonStyle: ButtonStyle,
    buttonSize: ButtonLabelSize,
    wasPressedPreviously: Boolean
) {
    // The text is keyed on buttonStyle.text, so asString runs again only when that value changes.
    val text = remember(buttonStyle.text) { buttonStyle.text.asString() }
    val textColor = remember(buttonStyle.enabled, buttonStyle.textColor, buttonStyle.foregroundDisabledColor) { if (buttonStyle.enabled) buttonStyle.textColor else buttonStyle.foregroundDisabledColor }
    // The underline is added only for underlined styles. While pressed it takes the theme's
    // underlinePressed color, and otherwise it takes the text color.
    val actualModifier = Modifier.then(
        if (buttonStyle.isUnderline) {
            Modifier.underline(
                color = if (wasPressedPreviously) AppTheme.colors().underlinePressed() else textColor
            )
        } else {
            Modifier
        }
    )
    Text(
        text = text,
        modifier = actualModifier,
        color = textColor,
        textAlign = TextAlign.Center,
        style = buttonSize.getTextStyle()
    )
}

// Draws a line along the bottom edge of the content.
private fun Modifier.underline(color: Color) =
    drawBehind {
        // The stroke is centered on y, so half of its width falls below the text's bounds.
        val strokeWidth = AppTheme.spacings().underlineWidth().toPx()
        val y = size.height
        drawLine(
            color = color,
            start = Offset(0f, y),
            end = Offset(size.width, y),
            strokeWidth = strokeWidth
        )
    }

/**
 * Shows four style variants at one size, with the preview named after the size class's simple
 * name.
 */
@Composable
@Preview(name = "Size", group = "Button-label v.1.1.0")
fun ButtonLabelSizePreview(
    @PreviewParameter(ButtonLabelSizeProvider::class) buttonSize: ButtonLabelSize
) {
    val name = buttonSize::class.java.simpleName
    PreviewTheme(name = name) {
        ButtonLabel(
            buttonStyle = ButtonStyle.TextButtonStyle.TextButtonStyleBare("label here", Icon2(CsaDrawableRes.icon_bicycle, "Button bicycle")),
            buttonSize = buttonSize
        )
        ButtonLabel(
            buttonStyle = ButtonStyle.IconButtonStyle.IconButtonStyleBare("label here", Icon2(CsaDrawableRes.icon_bicycle, "Button bicycle")),
            buttonSize = buttonSize
        )
        ButtonLabel(
            buttonStyle = ButtonStyle.LinkButtonStyle.LinkButtonStyleBare("label here", Icon2(CsaDrawableRes.icon_bicycle, "Button bicycle")),
            buttonSize = buttonSize
        )
        ButtonLabel(
            buttonStyle = ButtonStyle.FilledButtonStyle.FilledButtonStyleAlt("label here", Icon2(CsaDrawableRes.icon_bicycle, "Button bicycle")),
            buttonSize = buttonSize
        )
    }
}

@Composable
@Preview(name = "Type", group = "Button-label v.1.1.0")
fun ButtonLabelTypePreview(
    @PreviewParameter(ButtonStyleListProvider::class) dataList: List<ButtonStyle>
) {
    // The name comes from the superclass of the first element, so the list must not be empty.
    val name = dataList[0].javaClass.superclass.simpleName
    PreviewTheme(name = name) {
        dataList.forEach { ButtonLabel(it) }
    }
}
