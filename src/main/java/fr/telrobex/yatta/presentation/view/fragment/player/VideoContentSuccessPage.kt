/*
 * Lays out the player page from three flags: tablet, the current orientation, and whether the
 * window is fullscreen or picture-in-picture. The caller's content always goes in the top Row.
 * When windowed, PageContentScreen fills the height left below it and carries the interests prompt
 * and, unless the side panel holds it, the header as its top decoration. This way the header is
 * drawn in one place at most: in the side panel, in the sliders' decoration, or nowhere when
 * fullscreen or in picture-in-picture.
 */
package fr.telrobex.yatta.presentation.view.fragment.player

import android.content.res.Configuration
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import fr.telrobex.yatta.design.mobile.newdesign.components.common.metadata.MetaAction
import fr.telrobex.yatta.design.mobile.newdesign.components.eventheader.HeaderCard
import fr.telrobex.yatta.design.mobile.newdesign.components.interests.ChooseYourInterests
import fr.telrobex.yatta.design.mobile.theme.FtvTheme
import fr.telrobex.yatta.presentation.view.compose.common.PageContentScreen

/**
 * The body of the video and live player pages: the player (or the login prompt) given as content,
 * then the video's header and the page's sliders. A windowed tablet in landscape shows the header
 * in a side panel beside the player; fullscreen and picture-in-picture show the content alone.
 */
@Composable
fun VideoContentSuccessPage(
    state: PlayerPageState,
    isTablet: Boolean,
    isFullScreen: Boolean,
    isInPipMode: Boolean,
    content: @Composable RowScope.() -> Unit,
    onClickTab: (Int) -> Unit,
    onClickAction: (MetaAction) -> Unit,
    modifier: Modifier = Modifier,
    onClickCard: (HeaderCard) -> Unit = {},
    onClickInterests: () -> Unit = {},
) {
    // LocalConfiguration is a composition local, so a rotation recomposes the page with the new
    // value.
    val isLandscape = LocalConfiguration.current.orientation == Configuration.ORIENTATION_LANDSCAPE
    // Either fullscreen or picture-in-picture drops the sliders and the header, and lets the
    // content fill the whole page.
    val isWindowed = !isFullScreen && !isInPipMode
    // All three conditions are needed: a phone in landscape, or a tablet in portrait, gets the
    // header under the player inside the sliders instead.
    val showSidePanel = isTablet && isLandscape && isWindowed

    Column(modifier = modifier.fillMaxSize()) {
        // Windowed, the player keeps 16:9: alone it spans the width; beside the side panel
        // (weights 5 and 2.5) it takes two thirds of it.
        Row(
            modifier = if (isWindowed) {
                // The player's weight of 5 out of 7.5 gives it 2/3 of the width W, so its height
                // is (2W/3)·9/16, which makes the row's ratio 16/9·1.5. For example, W = 1200
                // gives a row 450 high and a player 800 wide, and 800 by 450 is 16:9.
                Modifier.fillMaxWidth().aspectRatio(if (showSidePanel) 16f / 9f * 1.5f else 16f / 9f)
            } else {
                // Without a following PageContentScreen, the Row takes the whole Column.
                Modifier.fillMaxSize()
            },
        ) {
            if (showSidePanel) {
                // The nested Row gives content() the RowScope receiver it requires, sized by the
                // weight.
                Row(modifier = Modifier.weight(5f)) { content() }
                // The panel's height is fixed by the row's aspect ratio, so a long header scrolls
                // inside the panel instead of being cut off.
                Column(
                    modifier = Modifier
                        .weight(2.5f)
                        .padding(start = FtvTheme.spacings.aroundCompXl)
                        .verticalScroll(rememberScrollState()),
                ) {
                    PlayerHeaderDecoration(
                        metaDataUiState = state.metaDataUiState,
                        onItemCardClick = onClickCard,
                        onMetaActionClick = onClickAction,
                    )
                }
            } else {
                // Here content runs in the outer Row's own scope and takes its full size.
                content()
            }
        }
        if (isWindowed) {
            // weight(1f) gives the sliders whatever height the fixed-ratio Row leaves in the
            // Column.
            PageContentScreen(
                displayState = state.slidersUiState,
                onRefresh = state.slidersUiState.refreshAction.execute,
                modifier = Modifier.weight(1f),
                downloadState = state.downloadUiState,
                onIndexSelected = onClickTab,
                topDecoration = { decorationModifier ->
                    Column(modifier = decorationModifier) {
                        // The interests prompt sits above the header in the decoration.
                        if (state.displayInterests) {
                            ChooseYourInterests(
                                onClick = onClickInterests,
                                modifier = Modifier.padding(FtvTheme.spacings.aroundCompXl),
                            )
                        }
                        // The side panel already shows the header in that case, so it is added
                        // here only when there is no side panel.
                        if (!showSidePanel) {
                            PlayerHeaderDecoration(
                                metaDataUiState = state.metaDataUiState,
                                onItemCardClick = onClickCard,
                                onMetaActionClick = onClickAction,
                            )
                        }
                    }
                },
            )
        }
    }
}
