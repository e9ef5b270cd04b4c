/*
 * Lays out a full-size expanded panel: a header that receives optional left and right icons and
 * click handlers, then either a centered progress spinner while loading or the caller's column
 * content. The outer column consumes taps so they do not pass through. Two previews render it
 * inside PlayerTheme, once loaded and once loading.
 */
package fr.telrobex.player.ui.component.composable.content

import androidx.annotation.DrawableRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import fr.telrobex.player.ui.R
import fr.telrobex.player.ui.component.composable.content.component.ExpandedHeader
import fr.telrobex.player.ui.theme.PlayerTheme

@Composable
internal fun ExpandedContent(
    modifier: Modifier = Modifier,
    headerModifier: Modifier = Modifier,
    isLoading: Boolean = false,
    @DrawableRes headerRightIcon: Int? = null,
    @DrawableRes headerLeftIcon: Int? = null,
    onHeaderRightClick: (() -> Unit)?,
    onHeaderLeftClick: (() -> Unit)?,
    content: @Composable ColumnScope.() -> Unit
) {
    // Remembered so the same source survives recomposition; paired with a null indication, taps on
    // the panel show no ripple or other feedback.
    val interactionSource = remember { MutableInteractionSource() }

    Column(
        modifier = modifier
            .fillMaxSize()
            // Swallows clicks so they do not reach the content underneath.
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = {}
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The header is composed in both states, so its buttons stay usable while loading. The
        // right slot always gets the back description and the left the collapse description,
        // whichever icons are passed.
        ExpandedHeader(
            modifier = headerModifier.fillMaxWidth(),
            rightIcon = headerRightIcon,
            leftIcon = headerLeftIcon,
            rightContentDescription = stringResource(R.string.ftv_player_desc_back),
            leftContentDescription = stringResource(R.string.ftv_player_desc_collapse),
            onRightClick = onHeaderRightClick,
            onLeftClick = onHeaderLeftClick,
        )
        // While loading, content() is never called, so the caller's composables leave the
        // composition rather than being hidden.
        if (isLoading){
            // weight(1f) gives the box all height left below the header. align(Center) on the
            // spinner overrides the box's TopStart, so the spinner sits in the middle of that
            // space.
            Box(
                modifier = Modifier.fillMaxWidth().weight(1f),
                contentAlignment = Alignment.TopStart
            ) {
                CircularProgressIndicator(
                    modifier = Modifier
                        .padding(16.dp)
                        .align(Alignment.Center),
                    strokeWidth = 2.dp
                )
            }
        }
        else {
            content()
        }
    }
}

@Preview
@Composable
private fun ExpandedContentPreview() {
    PlayerTheme{
        // Empty content and no-op handlers, so only the header is visible.
        ExpandedContent(
            headerRightIcon = R.drawable.ftv_player_ic_back,
            headerLeftIcon = R.drawable.ftv_player_ic_hide,
            onHeaderRightClick = {},
            onHeaderLeftClick = {},
            content = {}
        )
    }
}

@Preview
@Composable
private fun ExpandedContentLoadingPreview() {
    PlayerTheme {
        // Same setup with isLoading true, showing the spinner under the header.
        ExpandedContent(
            isLoading = true,
            headerRightIcon = R.drawable.ftv_player_ic_back,
            headerLeftIcon = R.drawable.ftv_player_ic_hide,
            onHeaderRightClick = {},
            onHeaderLeftClick = {},
            content = {}
        )
    }
}
