/*
 * The TV tag component. TagSize fixes the height, icon size and text style of each size step, and
 * Tag draws a row clipped and filled to the shape, background and padding of its TagType. Icon and
 * channel-icon types show one image that fills the height. Label types show a channel icon, a
 * start icon, the text and an end icon, in that order and each only when set, and they also get a
 * border. TagPlaceholder draws an invisible Tag over a shimmer so that it takes the same space
 * while content loads.
 */
package fr.telrobex.yatta.design.tv.newdesign.components.tag

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import fr.telrobex.yatta.design.tv.helper.rememberResourcesProvider
import fr.telrobex.yatta.design.tv.model.value
import fr.telrobex.yatta.design.tv.newdesign.components.button.icon.ImageAccessComponent
import fr.telrobex.yatta.design.tv.newdesign.components.tvDs
import fr.telrobex.yatta.design.tv.theme.FtvTheme
import fr.telrobex.yatta.newdesign.shimmer.shimmerBrush

/**
 * Tag height, icon size and label style; the sizes are read off the TV mock-ups (tvDs).
 */
sealed class TagSize(
    val height: Dp,
    val iconSize: Dp,
    val textStyle: TextStyle,
) {
    /**
     * tvDs halves the mock-up sizes: Small is 16 dp high with 12 dp icons, Medium is 20 dp with 14
     * dp icons, and Large is 24 dp with 16 dp icons.
     */
    data object Small : TagSize(32.dp.tvDs, 24.dp.tvDs, FtvTheme.typography.labelSmallRegular)
    data object Medium : TagSize(40.dp.tvDs, 28.dp.tvDs, FtvTheme.typography.labelMediumRegular)
    data object Large : TagSize(48.dp.tvDs, 32.dp.tvDs, FtvTheme.typography.labelLargeRegular)
}

/**
 * A tag: an icon (legal, channel) or a label with its optional channel, start and end icons, in the
 * colours and shape of its [type].
 */
@Composable
fun Tag(
    type: TagType,
    modifier: Modifier = Modifier,
    size: TagSize = TagSize.Small,
) {
    // Only label types have a border, so the type is cast once here and the border modifier is
    // added only for them.
    val label = type as? TagType.Label
    // The row is clipped to the shape before the background, so both the content and the
    // background keep the tag's corners. The padding comes last, so the border sits on the edge
    // and the content is inset from it.
    Row(
        modifier = modifier
            .height(size.height)
            .clip(type.shape)
            .background(type.backgroundColor, type.shape)
            .then(if (label != null) Modifier.border(label.borderWidth, label.borderColor, type.shape) else Modifier)
            .padding(type.padding),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(FtvTheme.spacings.betweenComp2xs),
    ) {
        when (type) {
            is TagType.ChannelIcon -> ImageAccessComponent(type.icon, Modifier.fillMaxHeight())
            is TagType.Icon -> ImageAccessComponent(type.icon, Modifier.fillMaxHeight())
            is TagType.Label -> {
                // The channel icon keeps its own colours (Color.Unspecified tint), while the start
                // and end icons are tinted like the text.
                type.channelIconRes?.let { TagIcon(it, size, Color.Unspecified) }
                type.startIconRes?.let { TagIcon(it, size, type.textColor) }
                // The label is resolved through the resources provider. A null value or result
                // leaves only the icons, and the text is kept to one line.
                type.value?.value(rememberResourcesProvider())?.let {
                    Text(text = it, style = size.textStyle, color = type.textColor, maxLines = 1)
                }
                type.endIconRes?.let { TagIcon(it, size, type.textColor) }
            }
        }
    }
}

/**
 * While content loads: a shimmering block the size the tag will take.
 */
@Composable
fun TagPlaceholder(
    type: TagType,
    modifier: Modifier = Modifier,
    size: TagSize = TagSize.Small,
) {
    // The shimmer is painted in the tag's shape behind the content.
    Box(modifier = modifier.background(shimmerBrush(), type.shape)) {
        // The inner Tag is fully transparent and uses the same type and size, so it only gives the
        // placeholder the real tag's width and height.
        Tag(type = type, modifier = Modifier.alpha(0f), size = size)
    }
}

@Composable
private fun TagIcon(res: Int, size: TagSize, tint: Color) {
    // Icons are decorative (null description) and sized by the tag size.
    Icon(painter = painterResource(res), contentDescription = null, modifier = Modifier.size(size.iconSize), tint = tint)
}
