/*
 * Groups ready-made composable lambdas for the partner screen: a full-size box filled with the
 * theme's neutral background, two header slots that draw LogoHeaderBannerPlaceholder, and a list
 * item holding a carousel header placeholder above a button. Only the item lambda uses its
 * FocusMapController. Its button registers under a fixed key and writes that same key back to the
 * controller as the last focused key whenever it gains focus.
 */
package fr.telrobex.androidtv.partner.presentation

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.unit.dp
import fr.telrobex.androidtv.common.presentation.base.HeaderContent
import fr.telrobex.yatta.design.tv.helper.FocusMapController
import fr.telrobex.yatta.design.tv.helper.registerFocusable
import fr.telrobex.yatta.design.tv.newdesign.components.button.label.ButtonLabel
import fr.telrobex.yatta.design.tv.newdesign.components.button.label.ButtonState
import fr.telrobex.yatta.design.tv.newdesign.components.carousel.card.square.immersive.CarouselSquareImmersiveHeaderPlaceholder
import fr.telrobex.yatta.design.tv.theme.FtvTheme

internal object ComposableSingletonsPartnerScreen {
    /**
     * Extends AnimatedVisibilityScope, so it can only be passed where an animated-visibility
     * content lambda is expected.
     */
    val backgroundOverlay: @Composable AnimatedVisibilityScope.() -> Unit = {
        Box(modifier = Modifier
            .background(FtvTheme.colors.bgNeutralWeakerStatic)
            .fillMaxSize())
    }

    /**
     * Both arguments are ignored. The signature only matches a slot that supplies list state and a
     * focus controller.
     */
    val playListHeader: @Composable ColumnScope.(LazyListState, FocusMapController) -> Unit = { _, _ ->
        HeaderContent {
            LogoHeaderBannerPlaceholder()
        }
    }

    /**
     * The key string is used for both the registerFocusable call and the updateLastFocusedKey
     * call. The two must stay identical or the recorded key will point at nothing registered.
     */
    val placeholderItem: @Composable LazyItemScope.(LazyListState, FocusMapController) -> Unit = { _, focusMapController ->
        val placeholderItemFocus = "holderButton1"
        val onItemFocusChanged: (FocusState) -> Unit =
            { focusState: FocusState ->
                if (focusState.hasFocus) {
                    // Runs only when hasFocus is true. Losing focus leaves the last stored key
                    // unchanged.
                    focusMapController.updateLastFocusedKey(
                        placeholderItemFocus
                    )
                }
            }
        Column(
            verticalArrangement = Arrangement.spacedBy(FtvTheme.spacings.betweenComp3xl),
            horizontalAlignment = Alignment.Start,
            modifier = Modifier.padding(
                horizontal = FtvTheme.spacings.aroundSectionXs,
                vertical = 0.dp
            ),
        ) {

            CarouselSquareImmersiveHeaderPlaceholder()
            // Gets an empty label and ButtonState.Placeholder. The modifier registers the button
            // with the controller first, then attaches the focus listener.
            ButtonLabel(
                "",
                Modifier.registerFocusable(placeholderItemFocus, focusMapController)
                    .onFocusChanged { focusState: FocusState -> onItemFocusChanged(focusState) },
                ButtonState.Placeholder
            )
        }
    }


    /**
     * Draws the same banner as playListHeader but without the HeaderContent wrapper, for slots
     * that provide a BoxScope.
     */
    val headerContent: @Composable BoxScope.() -> Unit = {
        LogoHeaderBannerPlaceholder()
    }
}
