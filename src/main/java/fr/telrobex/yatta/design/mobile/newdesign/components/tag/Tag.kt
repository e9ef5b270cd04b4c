/*
 * Renders a tag chip from a TagType, which carries its colours, optional text, optional icon and
 * optional click handler. TagSize supplies the height, padding, icon size and text style. The row
 * draws the tinted icon if there is one, then the logo for channel tags, then the text, spaced
 * evenly.
 */
package fr.telrobex.yatta.design.mobile.newdesign.components.tag

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import fr.telrobex.yatta.design.mobile.theme.FtvTheme

/**
 * A tag: its icon (legal, live, channel logo) and its text, in the colours of its [type]; a tag
 * with an onClick (channel tags) is clickable.
 */
@Composable
fun Tag(
    type: TagType,
    modifier: Modifier = Modifier,
    size: TagSize = TagSize.Medium,
) {
    val shape = RoundedCornerShape(FtvTheme.borders.radiusXs)
    // A literal text takes precedence over a string resource. With neither, no Text is drawn and
    // the chip shows only its icons.
    val text = type.text ?: type.textResId?.let { stringResource(it) }
    // The handler is copied into a local val so the null check below can smart-cast it. Only a
    // non-null handler adds clickable, so other tags get no ripple or click semantics.
    val onClick = type.onClick
    Row(
        modifier = modifier
            .height(size.height())
            .clip(shape)
            .background(type.backgroundColor, shape)
            .border(FtvTheme.borders.width5xs, type.borderColor, shape)
            .then(if (onClick != null) Modifier.clickable(onClick = onClick) else Modifier)
            .padding(size.padding),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(FtvTheme.spacings.betweenComp2xs),
    ) {
        val iconModifier = Modifier.size(size.iconWidth(), size.iconHeight())
        type.icon?.let {
            Icon(painterResource(it.drawableResId), stringResource(it.descriptionResId), iconModifier, tint = type.contentColor)
        }
        if (type is TagType.Channel) {
            // Channel logos are drawn with Color.Unspecified, which keeps their own colours
            // instead of applying the content tint.
            Icon(painterResource(type.drawableResId), stringResource(type.descriptionResId), iconModifier, tint = Color.Unspecified)
        }
        text?.let { Text(text = it, style = size.textStyle, color = type.contentColor, maxLines = 1) }
    }
}
