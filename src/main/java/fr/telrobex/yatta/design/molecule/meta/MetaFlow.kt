/*
 * Lays out a program's metadata as a wrapping row: an optional channel logo followed by Meta
 * items. A Text item draws a small label and a Dot draws a round separator. MetaFlowState carries
 * the arrangement, colours, logo resource and items, and MetaFlow keeps no state of its own. The
 * list order is the display order, and separators appear only where the caller puts Dot items.
 */
package fr.telrobex.yatta.design.molecule.meta

import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * The metadata line of a program page (`MetaFlowView`, written from its calls): a channel logo,
 * then texts separated by dots, wrapped over several lines when they do not fit.
 */
sealed class Meta {
    /**
     * A text item's colour and background come from the flow state, not from the item.
     */
    data class Text(val text: String) : Meta()

    /**
     * A separator carries no data, so a single shared object serves every place it is used.
     */
    object Dot : Meta()
}

/**
 * The defaults give start-aligned white text on a transparent background, with no logo and no
 * items.
 */
data class MetaFlowState(
    val horizontalArrangement: Arrangement.Horizontal = Arrangement.Start,
    val metaBackgroundColor: Color = Color.Transparent,
    val metaTextColor: Color = Color.White,
    val channelLogoId: Int? = null,
    val metas: List<Meta> = emptyList(),
)

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun MetaFlow(state: MetaFlowState, modifier: Modifier = Modifier, logoSize: Dp = 24.dp) {
    /**
     * FlowRow moves items that do not fit onto a new line, and the vertical arrangement centres
     * those lines.
     */
    FlowRow(
        modifier = modifier,
        horizontalArrangement = state.horizontalArrangement,
        verticalArrangement = Arrangement.Center,
    ) {
        // The logo is decorative (null content description) and its size is logoSize, 24 dp by
        // default.
        state.channelLogoId?.let {
            Image(
                painter = painterResource(it),
                contentDescription = null,
                modifier = Modifier.size(logoSize).align(Alignment.CenterVertically),
            )
        }
        // Each text is 12 sp, with 4 dp of horizontal padding inside its background, and is
        // centred vertically in its line.
        state.metas.forEach { meta ->
            when (meta) {
                is Meta.Text -> Text(
                    text = meta.text,
                    color = state.metaTextColor,
                    fontSize = 12.sp,
                    modifier = Modifier
                        .background(state.metaBackgroundColor)
                        .padding(horizontal = 4.dp)
                        .align(Alignment.CenterVertically),
                )
                // The padding is applied before the size, so each dot is a 4 dp circle in the text
                // colour that takes 4 + 4 + 4 = 12 dp of width.
                Meta.Dot -> Box(
                    modifier = Modifier
                        .padding(horizontal = 4.dp)
                        .size(4.dp)
                        .background(state.metaTextColor, CircleShape)
                        .align(Alignment.CenterVertically),
                )
            }
        }
    }
}
