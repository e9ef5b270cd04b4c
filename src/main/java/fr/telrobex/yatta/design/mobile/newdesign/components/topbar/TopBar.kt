/*
 * Draws a top bar row from a TopBarState. On the left, a weighted area holds either a logo image
 * or a title with an optional navigation icon. The state's actions follow it at their natural
 * width. The state decides what is shown, and the composable only routes clicks: the navigation
 * icon calls onBack, button and label actions call onAction with the action, and a cast action
 * shows the caller's trailing slot instead of content of its own. A state that is not visible
 * draws nothing.
 */
package fr.telrobex.yatta.design.mobile.newdesign.components.topbar

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import fr.telrobex.yatta.design.mobile.theme.FtvTheme

/**
 * The phone app's top bar: the logo, or a title with its optional back icon, then the actions.
 * A cast action shows [trailing] (the cast button host); the other actions report to [onAction].
 */
@Composable
fun TopBar(
    topBarState: TopBarState,
    modifier: Modifier = Modifier,
    trailing: @Composable () -> Unit = {},
    onBack: () -> Unit = {},
    onAction: (TopBarState.Action) -> Unit = {},
) {
    // Returning before the Row means a hidden bar takes no space at all, not just an empty height.
    if (!topBarState.isVisible) return
    // The bar is at least 56 dp high but can grow with a taller title. The background comes before
    // the padding, so its colour also fills the padded edges.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(topBarState.backgroundColor)
            .heightIn(min = 56.dp)
            .padding(horizontal = FtvTheme.spacings.aroundCompSm),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) gives this area only the width the actions leave, so a long title is
        // ellipsized and does not push the actions off screen.
        Row(modifier = Modifier.weight(1f), verticalAlignment = Alignment.CenterVertically) {
            // Only the Logo and Title states put content in this area.
            when (topBarState) {
                is TopBarState.Logo -> Image(
                    painter = painterResource(topBarState.logo.iconRes),
                    contentDescription = topBarState.contentDescription,
                )
                is TopBarState.Title -> {
                    // The back button appears only when a navigation icon is set, and its tint
                    // follows the title colour.
                    topBarState.navigationIcon?.let { icon ->
                        IconButton(onClick = onBack) {
                            Icon(painterResource(icon.iconRes), icon.contentDescription, tint = topBarState.titleColor)
                        }
                    }
                    // isTitleVisible hides only the text; the back icon and the actions stay.
                    if (topBarState.isTitleVisible) {
                        // The title is exposed as a heading for accessibility, and text past
                        // maxLines ends in an ellipsis.
                        Text(
                            text = topBarState.title,
                            style = topBarState.textStyle,
                            color = topBarState.titleColor,
                            maxLines = topBarState.maxLines,
                            overflow = TextOverflow.Ellipsis,
                            modifier = Modifier.semantics { heading() },
                        )
                    }
                }
            }
        }
        // Actions are drawn in list order after the leading area.
        topBarState.actions.forEach { action ->
            when (action) {
                is TopBarState.Action.Button -> IconButton(onClick = { onAction(action) }) {
                    // Button icons use a fixed theme colour, not titleColor.
                    Icon(
                        painterResource(action.icon.iconRes),
                        action.icon.contentDescription,
                        tint = FtvTheme.colors.fgNeutralStrongestEnabled,
                    )
                }
                is TopBarState.Action.CastButton -> Box { trailing() }
                is TopBarState.Action.Label -> TextButton(onClick = { onAction(action) }) {
                    // A label action is drawn in its own colour.
                    Text(text = action.text, color = action.color)
                }
            }
        }
    }
}
