/*
 * Draws the replay options menu icons and a drawer underneath them that shows either
 * recommendation content or tunnel content. The selected menu item and the selected tunnel id are
 * held as local remembered state. The parent owns isOpen and menuState and learns about selection
 * changes through onMenuItemSelected and onMenuItemUnselected. Tapping an icon changes the local
 * selection, and that selection decides which content the drawer renders while it is open.
 */
package fr.telrobex.player.xp.options.replay

import androidx.annotation.DrawableRes
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.isTraversalGroup
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp

import fr.telrobex.player.core.init.Recommendation
import fr.telrobex.player.ui.theme.LocalCustomColors
import fr.telrobex.player.xp.options.OptionsDrawer
import fr.telrobex.player.xp.options.OptionsMenuState
import fr.telrobex.player.xp.options.OptionsMenuType
import fr.telrobex.player.xp.options.replay.reco.RecommendationContent
import fr.telrobex.player.xp.options.replay.reco.RecommendationUiData
import fr.telrobex.player.xp.options.replay.tunnel.TunnelContent
import fr.telrobex.player.xp.options.replay.tunnel.TunnelItem
import fr.telrobex.player.xp.options.replay.tunnel.TunnelUiData

@Composable
internal fun ReplayOptions(
    modifier: Modifier = Modifier,
    expandedContentModifier: Modifier = Modifier,
    isOpen: Boolean,
    isLandscape: Boolean,
    menuState: OptionsMenuState,
    shouldSelectRecommendation: Boolean,
    onMenuItemSelected: () -> Unit,
    onMenuItemUnselected: () -> Unit,
    @DrawableRes closeIcon: Int?,
    onReplayOptionsUpdated: () -> Unit,
    recommendationUiData: RecommendationUiData?,
    tunnelUiData: TunnelUiData?,
    onRecommendationDisplayed: () -> Unit,
    onRecommendationClick: (Recommendation) -> Unit,
    onTunnelDisplayed: () -> Unit,
    onSelectTunnelItem: (TunnelItem) -> Unit,
) {
    // Survives while the drawer is closed, so a preselected item is already in place when the
    // parent opens the drawer.
    var selectedMenuItem by remember { mutableStateOf<OptionsMenuType?>(null) }
    // Local mirror of tunnelUiData.selectedItemId, used only to work out the tunnel's
    // currentIndex.
    var selectedTunnelItem by remember { mutableStateOf<String?>(null) }

    // False when the data is null, when its items are null, or when the items list is empty.
    val shouldDisplayRecommendation = recommendationUiData?.items?.isNotEmpty() ?: false
    // Needs both the UI-enabled flag and a non-empty item list; a null tunnelUiData yields false.
    val shouldDisplayTunnel =
        tunnelUiData?.isUiEnabled == true && tunnelUiData.items?.isNotEmpty() == true

    // Keyed on Unit, so it is set up once and tells the parent the menu is unselected when this
    // composable leaves composition.
    DisposableEffect(Unit) {
        onDispose {
            onMenuItemUnselected()
        }
    }

    // Reruns whenever the incoming id changes, and a null id clears the local value.
    LaunchedEffect(tunnelUiData?.selectedItemId) {
        selectedTunnelItem = tunnelUiData?.selectedItemId
    }

    // Reacts only when the flag changes and only while closed, preselecting recommendation without
    // calling onMenuItemSelected.
    LaunchedEffect(shouldSelectRecommendation) {
        if (!isOpen && shouldSelectRecommendation)
            selectedMenuItem = OptionsMenuType.RECOMMENDATION
    }

    // Invoked directly in the body, so it runs on every recomposition of this function.
    onReplayOptionsUpdated()

    AnimatedVisibility(
        visible = menuState == OptionsMenuState.VISIBLE,
        modifier = modifier
            .then(
                if (!isOpen && isLandscape) {
                    // Closed in landscape: 16dp end padding.
                    Modifier.padding(end = 16.dp)
                } else if (isLandscape) {
                    // Open in landscape: 8dp end padding.
                    Modifier.padding(end = 8.dp)
                } else {
                    // Portrait uses bottom padding, whatever isOpen is.
                    Modifier.padding(bottom = 16.dp)
                }
            )
            .semantics(mergeDescendants = false) { isTraversalGroup = true },
        enter = fadeIn(animationSpec = tween(200), initialAlpha = 0f),
        exit = fadeOut(animationSpec = tween(
            durationMillis = if (menuState is OptionsMenuState.HIDDEN) {
                // Smart cast on HIDDEN lets the hide state set its own fade-out length; every
                // other state fades out over 200ms.
                menuState.exitAnimationDuration.toInt()
            } else 200
        ), targetAlpha = 0f)
    ) {
        // The selection is passed through only while open, so no icon shows as highlighted while
        // the drawer is closed.
        ReplayOptionsMenu(
            isLandscape = isLandscape,
            selectedMenuItem = if (isOpen) selectedMenuItem else null,
            shouldDisplayRecommendationIcon = shouldDisplayRecommendation,
            shouldDisplayTunnelIcon = shouldDisplayTunnel,
            onMenuItemClicked = { itemType ->
                selectedMenuItem = when {
                    (selectedMenuItem == itemType) && isOpen -> {
                        // Tapping the already-selected item while open deselects it and tells the
                        // parent.
                        onMenuItemUnselected()
                        null
                    }

                    !isOpen -> {
                        // While closed, tapping any item selects it and requests
                        // opening.
                        onMenuItemSelected()
                        // Becomes the selection that the drawer shows once the parent sets isOpen.
                        itemType
                    }

                    else -> {
                        // Open, with a different item tapped: the content switches without
                        // notifying the parent.
                        itemType
                    }
                }
            }
        )
    }

    // Visibility follows isOpen, and recommendation is checked before tunnel, so at most one
    // content is rendered.
    OptionsDrawer(
        modifier = expandedContentModifier
            .semantics(mergeDescendants = false) {
                isTraversalGroup = true
            },
        visible = isOpen,
        isLandscape = isLandscape,
    ) { modifier ->
        if (shouldDisplayRecommendation
            && (selectedMenuItem == OptionsMenuType.RECOMMENDATION)
        ) {
            // onClose clears the local selection as well as notifying the parent, so the drawer
            // does not reopen on the same item.
            RecommendationContent(
                modifier = modifier
                    .background(brush = LocalCustomColors.current.backgroundBrush),
                title = recommendationUiData?.title,
                closeIcon = closeIcon,
                recommendationIcon = recommendationUiData?.playIcon,
                recommendationOptions = recommendationUiData?.items,
                onRecommendationDisplayed = onRecommendationDisplayed,
                onRecommendationClick = onRecommendationClick,
                onClose = {
                    onMenuItemUnselected()
                    selectedMenuItem = null
                },
            )
        } else if (shouldDisplayTunnel
            && (selectedMenuItem == OptionsMenuType.TUNNEL)
        ) {
            // indexOfFirst gives -1 when no id matches, for example for a null selection; the
            // fallback of 0 applies only when items is null. With ids a, b, c and "b" selected,
            // the index is 1.
            TunnelContent(
                modifier = modifier.background(brush = LocalCustomColors.current.backgroundBrush),
                items = tunnelUiData?.items,
                title = tunnelUiData?.title,
                currentIndex =
                    tunnelUiData?.items
                        ?.indexOfFirst { it.id == selectedTunnelItem } ?: 0,
                closeIcon = closeIcon,
                onTunnelDisplayed = onTunnelDisplayed,
                onSelectTunnelItem = onSelectTunnelItem,
                onClose = {
                    onMenuItemUnselected()
                    selectedMenuItem = null
                },
            )
        }
    }
}
