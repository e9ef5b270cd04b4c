/*
 * Renders a successful TV screen's rows through TvScreen and keeps focus and vertical scroll
 * snapping consistent with the last focused row. A remembered VerticalTvBringIntoViewSpec is
 * provided as LocalBringIntoViewSpec and updated on each read from the last focused row and
 * whether that row is a titled carousel. Each row then gets DefaultTvBringIntoViewSpec instead. A
 * lifecycle observer asks the FocusMapController to restore focus whenever the screen starts or
 * resumes.
 */
package fr.telrobex.androidtv.common.presentation.base

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.gestures.LocalBringIntoViewSpec
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner

import fr.telrobex.androidtv.common.presentation.TVIUiStateSuccessItemRowScreen
import fr.telrobex.yatta.design.tv.helper.FocusMapController
import fr.telrobex.yatta.design.tv.helper.tryRequestFocus
import fr.telrobex.yatta.design.tv.theme.FtvTheme

import kotlinx.collections.immutable.ImmutableList

/**
 * The caller owns focusMapController. It supplies the focus requesters used on focus entry and on
 * lifecycle restore. Null content lambdas fall back to TvScreen's or
 * TVIUiStateSuccessItemRowScreen's defaults.
 */
@Composable
@OptIn(ExperimentalFoundationApi::class)
fun SuccessScreen(
    items: ImmutableList<TvUiState.Success.SuccessItem>,
    innerContentPadding: PaddingValues,
    modifier: Modifier = Modifier,
    bannerUi: (@Composable LazyItemScope.(LazyListState, FocusMapController) -> Unit)? = null,
    headerContent: (@Composable ColumnScope.(LazyListState, FocusMapController) -> Unit)? = null,
    indicatorUi: (@Composable LazyItemScope.(LazyListState, FocusMapController) -> Unit)? = null,
    itemContent: (@Composable (
        index: Int,
        item: TvUiState.Success.SuccessItem,
        controller: FocusMapController
    ) -> Unit)? = null,
    sectionOverlay: (@Composable BoxScope.(LazyListState) -> Unit)? = null,
    gradientOverlay: (@Composable BoxScope.(LazyListState) -> Unit)? = null,
    edge: CalculateInitialTargetForLeadingEdge = CalculateInitialTargetForLeadingEdge.SnapToTop(
        shouldSnapToTop = { false }
    ),
    offsetForMediumCarousel: Dp = FtvTheme.spacings.betweenComp6xl,
    initialRequester: FocusRequester = remember { FocusRequester() },
    headerContentPadding: PaddingValues = PaddingValues(
        bottom = FtvTheme.spacings.aroundSectionSm,
    ),
    focusMapController: FocusMapController,
    lastFocusedItem: FocusedItem? = null
) {
    // The spec is created once, so it keeps the edge and starting row from the first composition.
    // Later reads change its fields rather than building a new spec.
    val successControllerLocalProvider = remember {
        staticCompositionLocalOf {
            VerticalTvBringIntoViewSpec(
                edge,
                lastFocusedItem?.verticalIndex ?: 0,
                0f,
            )
        }
    }

    // Theme spacing plus a fixed 22.dp, converted to pixels with the current density because
    // adjustSnapOffset is a pixel value.
    val offsetForMediumCarouselPx = LocalDensity.current.run { (FtvTheme.spacings.betweenComp3xl + 22.dp).toPx() }

    CompositionLocalProvider(
        LocalBringIntoViewSpec providesComputed {
            // This block runs whenever the local is read, so it changes the shared spec instance
            // in place before returning it.
            val current = successControllerLocalProvider.currentValue

            // bannerUi takes a row that is not part of items
            val focusedItemIndex = lastFocusedItem?.verticalIndex?.minus(if (bannerUi != null) 1 else 0)

            // The raw index is used here, so it still counts the banner row when one is shown.
            current.selectedRowIndex = lastFocusedItem?.verticalIndex ?: 0

            // For example, with a banner and verticalIndex 3, focusedItemIndex is 2, so items[2]
            // is checked. With no focused item, the lookup uses -1, getOrNull returns null and the
            // result is false.
            val currentItemIsTitledCarousel =
                (items.getOrNull(focusedItemIndex ?: -1) as? TvUiState.Success.SuccessItem.Carousel)
                    ?.item?.title != null

            // Only a carousel that has a title gets the extra snap offset. Every other row, and
            // having no focused row, gives 0f.
            current.adjustSnapOffset = (
                if (currentItemIsTitledCarousel) {
                    offsetForMediumCarouselPx
                } else {
                    0f
                }
            )
            current
        }
    ) {
        TvScreen(
            { index, item, itemController ->
                CompositionLocalProvider(
                    LocalBringIntoViewSpec provides DefaultTvBringIntoViewSpec
                ) {
                    // A caller-supplied itemContent takes precedence. The default row renderer is
                    // used only when itemContent is null.
                    itemContent?.invoke(index, item, itemController)
                        ?: TVIUiStateSuccessItemRowScreen(index, item, itemController)
                }
            },
            items,
            offsetForMediumCarousel,
            innerContentPadding,
            focusMapController,
            modifier.focusRequester(initialRequester).focusProperties {
                // When focus enters the screen container, it is redirected to the last focused
                // requester, if the controller has one.
                onEnter = {
                    focusMapController.lastFocusRequester?.tryRequestFocus(true)
                }
            },
            sectionOverlay,
            gradientOverlay,
            bannerUi,
            headerContent,
            indicatorUi,
            headerContentPadding,
        )
    }

    // Restore focus when the screen comes back to the foreground
    val lifecycleOwner = LocalLifecycleOwner.current
    // Keyed on the lifecycle owner, so a new owner removes the old observer and registers a fresh
    // one.
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            when (event) {
                // Both events trigger a restore, so a start followed by a resume requests focus
                // twice.
                Lifecycle.Event.ON_START, Lifecycle.Event.ON_RESUME -> {
                    focusMapController.lastOrFirstFocusRequester?.tryRequestFocus(true, true)
                }

                else -> {
                    // noop
                }
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        // Removing the observer on dispose stops callbacks into a controller that has left
        // composition.
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
        }
    }
}
