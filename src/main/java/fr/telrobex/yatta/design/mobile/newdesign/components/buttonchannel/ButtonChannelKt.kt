/*
 * Draws a clickable, icon-only channel button and offers two previews of it. Its border, minimum
 * size, corner radius, background, padding and icon size all come from a state object that
 * rememberButtonChannelState builds from the interaction source. That same source is handed to
 * clickable, so the state reads the source that clickable reports presses and focus to.
 */
package fr.telrobex.yatta.design.mobile.newdesign.components.buttonchannel

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import com.airbnb.android.showkase.annotation.ShowkaseComposable
import fr.telrobex.composeannotator.Version
import fr.telrobex.yatta.design.mobile.R
import fr.telrobex.yatta.design.mobile.newdesign.PreviewScreenSizesFtv
import fr.telrobex.yatta.design.mobile.theme.PreviewTheme
import fr.telrobex.yatta.newdesign.outerBorder

private const val version = "1.1.3"
/**
 * The Showkase group the section preview is listed under; the generated browser component repeats
 * this same text.
 */
private const val displayName = "Button-channel v.1.1.3"

@Composable
@Version("1.1.3")
fun ButtonChannel(
    @DrawableRes iconRes: Int,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    source: MutableInteractionSource = remember { MutableInteractionSource() },
    contentDescription: String? = null,
    onClickLabel: String? = null,
) {
    val state = rememberButtonChannelState(source)

    // Modifier order matters: the border wraps the outside, the background is clipped to the
    // rounded shape, and padding comes after clickable so it shrinks the icon area but not the
    // touch target.
    Box(
        modifier = modifier
            .outerBorder(state.outerBorderState)
            .sizeIn(minWidth = state.minSize, minHeight = state.minSize)
            .clip(RoundedCornerShape(state.borderRadius))
            .background(state.backgroundColor)
            .semantics(mergeDescendants = true) {
                // mergeDescendants folds child semantics into the button; with a null description
                // nothing is set, and because the Image also passes null, the button then has no
                // spoken label.
                contentDescription?.let { description ->
                    this.contentDescription = description
                }
            }
            .clickable(
                interactionSource = source,
                indication = LocalIndication.current,
                enabled = true,
                onClickLabel = onClickLabel,
                role = Role.Button,
                onClick = onClick
            )
            .padding(state.innerPadding),
        contentAlignment = Alignment.Center
    ) {
        // The icon's own description stays null because any label is set once on the Box
        // semantics.
        Image(
            painter = painterResource(id = iconRes),
            contentDescription = null,
            modifier = Modifier.size(state.drawableSize)
        )
    }
}

@PreviewScreenSizesFtv
@Composable
private fun ButtonChannelPreview() {
    PreviewTheme {
        ButtonChannel(
            iconRes = R.drawable.ic_channel_eclair,
            onClick = {},
        )
    }
}

@PreviewScreenSizesFtv
@Composable
@ShowkaseComposable(
    group = displayName
)
/**
 * Public and tagged for Showkase so it appears in the component browser under displayName; the
 * four identical buttons show how neighbours look 8 dp apart.
 */
fun ButtonChannelSectionPreview() {
    PreviewTheme {
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            ButtonChannel(
                iconRes = R.drawable.ic_channel_eclair,
                onClick = {}
            )

            ButtonChannel(
                iconRes = R.drawable.ic_channel_eclair,
                onClick = {}
            )

            ButtonChannel(
                iconRes = R.drawable.ic_channel_eclair,
                onClick = {}
            )

            ButtonChannel(
                iconRes = R.drawable.ic_channel_eclair,
                onClick = {}
            )
        }
    }
}
