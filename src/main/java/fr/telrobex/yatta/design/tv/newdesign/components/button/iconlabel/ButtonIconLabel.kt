/*
 * Draws a round secondary icon button with a centred label below it, plus a matching loading
 * placeholder and previews of both. The whole column is the click target: tvClickable receives the
 * callback and interaction source. The same source and callback are also handed to ButtonIcon, so
 * the column and the icon share one interaction stream. The children's semantics are replaced by a
 * single button node that carries the label.
 */
package fr.telrobex.yatta.design.tv.newdesign.components.button.iconlabel

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.text
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import fr.telrobex.yatta.design.tv.R
import fr.telrobex.yatta.design.tv.helper.tvClickable
import fr.telrobex.yatta.design.tv.model.ImageAccess
import fr.telrobex.yatta.design.tv.newdesign.components.button.icon.ButtonIcon
import fr.telrobex.yatta.design.tv.newdesign.components.button.icon.ButtonIconSize
import fr.telrobex.yatta.design.tv.newdesign.components.button.icon.ButtonIconType
import fr.telrobex.yatta.design.tv.theme.FtvTheme
import fr.telrobex.yatta.newdesign.shimmer.TextPlaceholder

/**
 * Button described as an icon with a label.
 *
 * @param icon Access to the source image to display.
 * @param text Text to display.
 */
@Composable
fun ButtonIconLabel(
    icon: ImageAccess,
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() }
) {
    // Line breaks are removed, not replaced with spaces, so "Top\nStories" is spoken as
    // "TopStories". The value is recomputed only when text changes.
    val labelForTalkback = remember(text) { text.replace("\n", "") }
    Column(
        verticalArrangement = Arrangement.spacedBy(FtvTheme.spacings.betweenCompSm),
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = modifier
            .tvClickable(
                clickLabel = labelForTalkback,
                onClick = onClick,
                interactionSource = interactionSource,
            )
            .clearAndSetSemantics {
                // clearAndSetSemantics discards the icon's and the Text's own semantics, so
                // accessibility sees only this node with the Button role and the flattened label.
                applyButtonSemantics(labelForTalkback)
            }
    ) {
        // Shares interactionSource and onClick with the column instead of owning its own.
        ButtonIcon(
            type = ButtonIconType.Secondary(
                icon = icon,
            ),
            size = ButtonIconSize.Medium,
            source = interactionSource,
            function = onClick,
        )
        // Shows the original text, line breaks included; only the spoken label is flattened.
        Text(
            textAlign = TextAlign.Center,
            text = text,
            color = FtvTheme.colors.fgNeutralStrongestStatic,
            style = FtvTheme.typography.labelSmallRegular,
        )
    }
}

/**
 * Uses the same spacing, alignment and Medium icon size as ButtonIconLabel, with no click handling
 * or semantics.
 */
@Composable
fun ButtonIconLabelPlaceholder(
    modifier: Modifier = Modifier,
) {
    Column(
        verticalArrangement = Arrangement.spacedBy(FtvTheme.spacings.betweenCompSm),
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = modifier
    ) {
        ButtonIcon(
            type = ButtonIconType.Placeholder,
            size = ButtonIconSize.Medium,
        )
        // The label line has a fixed width of 30.dp whatever the text.
        TextPlaceholder(
            text = "Button",
            style = FtvTheme.typography.labelSmallRegular,
            modifier = Modifier.width(30.dp)
        )
    }
}


/**
 * Sets exactly two properties, the Button role and the text as an AnnotatedString.
 */
private fun SemanticsPropertyReceiver.applyButtonSemantics(text: String) {
    role = Role.Button
    this.text = AnnotatedString(text)
}

/**
 * No-op click target for the preview.
 */
private fun onPreviewClick() {}

@Composable
@Preview
fun ButtonIconLabelPreview() {
    ButtonIconLabel(
        icon = ImageAccess.Res(R.drawable.ic_placeholder),
        text = "Button",
        onClick = { onPreviewClick() },
    )
}
@Composable
@Preview
fun ButtonIconLabelPlaceholderPreview() {
    ButtonIconLabelPlaceholder()
}
