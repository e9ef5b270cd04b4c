/*
 * Draws previous and next controls for a lazy list and moves the list a page when either is
 * clicked. Each button is enabled only while the list can still scroll in its direction, and each
 * click starts its scroll in a coroutine scope owned by this composable.
 */
package fr.telrobex.yatta.design.mobile.newdesign.components.carousel

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import fr.telrobex.yatta.design.mobile.newdesign.components.controllers.Controllers
import fr.telrobex.yatta.design.mobile.newdesign.components.controllers.ControllersType
import fr.telrobex.yatta.design.mobile.newdesign.components.controllers.animateScrollToNextPage
import fr.telrobex.yatta.design.mobile.newdesign.components.controllers.animateScrollToPreviousPage
import kotlinx.coroutines.launch

@Composable
fun CarouselControllers(
    lazyListState: LazyListState,
) {
    // The page scrolls run in coroutines launched from this scope, which is kept across
    // recompositions.
    val coroutine = rememberCoroutineScope()
    // Reading these values from the list state updates the buttons as the list reaches or leaves
    // either end, so previous is disabled while the first item is at the start.
    val canGoBackward = lazyListState.canScrollBackward
    val canGoForward = lazyListState.canScrollForward
    Controllers(
        previousEnabled = canGoBackward,
        nextEnabled = canGoForward,
        type = ControllersType.Neutral900,
        onPreviousClick = {
            coroutine.launch {
                lazyListState.animateScrollToPreviousPage()
            }
        },
        onNextClick = {
            coroutine.launch {
                lazyListState.animateScrollToNextPage()
            }
        }
    )
}
