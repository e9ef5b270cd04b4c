/*
 * Provides a composable lambda that draws a focusable placeholder label button for a lazy list
 * item and wires it into a FocusMapController. The lambda forwards its three arguments to
 * holderLabelButton, which registers the button under the "holderLabel" key and records that key
 * whenever the button gains focus.
 */
package fr.telrobex.androidtv.collections.presentation

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.unit.dp
import fr.telrobex.yatta.design.tv.helper.FocusMapController
import fr.telrobex.yatta.design.tv.helper.registerFocusable
import fr.telrobex.yatta.design.tv.newdesign.components.button.label.ButtonLabel
import fr.telrobex.yatta.design.tv.newdesign.components.button.label.ButtonState
import fr.telrobex.yatta.design.tv.theme.FtvTheme

/**
 * Held as a typed function value, so it can be passed wherever a composable taking these three
 * arguments is expected.
 */
val collectionScreenLambda: @Composable (LazyItemScope, LazyListState, FocusMapController) -> Unit =
    { lazyItemScope, lazyListState, focusMapController ->
        holderLabelButton(lazyItemScope, lazyListState, focusMapController)
    }

@Composable
fun holderLabelButton(
    lazyItemScope: LazyItemScope,
    lazyListState: LazyListState,
    focusMapController: FocusMapController
) {
    // The bottom padding is the theme's betweenSection2xl spacing plus a fixed 90.dp, so the box
    // is taller below the button than on its other sides.
    Box(
        modifier = Modifier.padding(
            start = FtvTheme.spacings.aroundSectionXs,
            top = FtvTheme.spacings.aroundSectionXs,
            end = FtvTheme.spacings.aroundSectionXs,
            bottom = FtvTheme.spacings.betweenSection2xl + 90.dp
        ),
        contentAlignment = Alignment.TopStart
    ) {
        ButtonLabel(
            "",
            Modifier
                .registerFocusable("holderLabel", focusMapController)
                .onFocusChanged { focusState ->
                    if (focusState.hasFocus) {
                        // This must be the same key string passed to registerFocusable above;
                        // changing one without the other breaks the match.
                        focusMapController.updateLastFocusedKey("holderLabel")
                    }
                },
            ButtonState.Placeholder,
            onClick = {}
        )
    }
}
