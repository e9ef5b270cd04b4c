/*
 * Shows previous/next controls for a horizontally scrolled tab row, only on tablets and only when
 * the row overflows. The enabled flags and the click actions both read the same ScrollState and
 * layout direction. Each click starts a scroll animation in a coroutine tied to this composition.
 */
package fr.telrobex.yatta.design.mobile.newdesign.components.tab

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import fr.telrobex.yatta.design.mobile.newdesign.components.controllers.Controllers
import fr.telrobex.yatta.design.mobile.newdesign.components.controllers.ControllersType
import fr.telrobex.yatta.design.mobile.newdesign.components.controllers.animateScrollToNextPage
import fr.telrobex.yatta.design.mobile.newdesign.components.controllers.animateScrollToPreviousPage
import fr.telrobex.yatta.design.mobile.theme.isTablet
import kotlinx.coroutines.launch

@Composable
fun TabsControllers(
    state: ScrollState,
    modifier: Modifier = Modifier,
) {
    // Nothing is drawn on phones or when the content fits in both directions, since neither button
    // could then do anything.
    if (isTablet() && (state.canScrollBackward || state.canScrollForward)) {
        // Click callbacks cannot run the scroll animation directly, so they launch it in this
        // scope, which lives as long as this composition.
        val coroutineScope = rememberCoroutineScope()
        // Read once so the enabled flags and both scroll calls agree on direction.
        val isLtr = LocalLayoutDirection.current == LayoutDirection.Ltr

        Row(
            modifier = modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // Fixed 6dp gap before the controls.
            Spacer(modifier = Modifier.width(6.dp))
            // In right-to-left layouts, "previous" scrolls forward and "next" scrolls backward
            Controllers(
                previousEnabled = if (isLtr) state.canScrollBackward else state.canScrollForward,
                nextEnabled = if (isLtr) state.canScrollForward else state.canScrollBackward,
                type = ControllersType.Neutral1000,
                onPreviousClick = {
                    coroutineScope.launch {
                        // The same isLtr is passed so the helper scrolls the way the enabled flags
                        // assumed.
                        state.animateScrollToPreviousPage(isLeftToRight = isLtr)
                    }
                },
                onNextClick = {
                    coroutineScope.launch {
                        state.animateScrollToNextPage(isLeftToRight = isLtr)
                    }
                },
                modifier = Modifier.wrapContentWidth(),
            )
        }
    }
}
