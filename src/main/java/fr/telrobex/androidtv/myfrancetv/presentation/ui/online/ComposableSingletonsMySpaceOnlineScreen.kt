/*
 * Provides composable lambdas for the online screen's header and for a row of loading buttons. The
 * title lambda draws the localized title at full width, marked as a semantic heading. The
 * placeholder lambda draws a shimmer from the same string and headline style. Each header lambda
 * wraps one of these in HeaderContent and ignores its list-state and focus-controller arguments.
 * The button row registers two keyed focusables with the shared FocusMapController and reports to
 * it whichever button gains focus.
 */
package fr.telrobex.androidtv.myfrancetv.presentation.ui.online

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import fr.telrobex.androidtv.R
import fr.telrobex.androidtv.common.presentation.base.HeaderContent
import fr.telrobex.yatta.design.tv.helper.FocusMapController
import fr.telrobex.yatta.design.tv.helper.registerFocusable
import fr.telrobex.yatta.design.tv.newdesign.components.button.label.ButtonLabel
import fr.telrobex.yatta.design.tv.newdesign.components.button.label.ButtonState
import fr.telrobex.yatta.design.tv.theme.FtvTheme
import fr.telrobex.yatta.newdesign.shimmer.TextPlaceholder

/**
 * The heading semantics let accessibility services jump to this title; its color and type style
 * come from the theme.
 */
internal val titleLambda: @Composable BoxScope.() -> Unit = {
    Text(
        text = stringResource(R.string.my_france_tv_online_title),
        modifier = Modifier.fillMaxWidth().semantics { heading() },
        color = FtvTheme.colors.fgNeutralStrongestStatic,
        style = FtvTheme.typography.headlineTitle1
    )
}

/**
 * Both the LazyListState and the FocusMapController are discarded, so this header draws only the
 * title.
 */
internal val headerWithTitleLambda: @Composable ColumnScope.(LazyListState, FocusMapController) -> Unit = { _, _ ->
    HeaderContent(content = titleLambda)
}

/**
 * Uses the same string and headline style as titleLambda, so the shimmer follows the text it
 * stands in for.
 */
internal val titlePlaceholderLambda: @Composable BoxScope.() -> Unit = {
    TextPlaceholder(
        stringResource(R.string.my_france_tv_online_title),
        FtvTheme.typography.headlineTitle1
    )
}

/**
 * Has the same shape as headerWithTitleLambda but swaps the title for its shimmer placeholder.
 */
internal val headerWithPlaceholderLambda: @Composable ColumnScope.(LazyListState, FocusMapController) -> Unit = { _, _ ->
    HeaderContent(content = titlePlaceholderLambda)
}

// Two placeholder buttons that remember which of them last held focus
internal val focusButtonsPlaceholderLambda: @Composable LazyItemScope.(LazyListState, FocusMapController) -> Unit = { _, focusMapController ->
    Row(
        modifier = Modifier.padding(
            start = FtvTheme.spacings.aroundSectionXs,
            top = FtvTheme.spacings.aroundCompXl,
            end = FtvTheme.spacings.aroundSectionXs
        )
    ) {
        Row(horizontalArrangement = Arrangement.spacedBy(FtvTheme.spacings.betweenCompLg)) {
            // The label text is empty because ButtonState.Placeholder sets the look; the
            // registration key and the reported key must stay the same string.
            ButtonLabel(
                "",
                Modifier
                    .registerFocusable("holderButton1", focusMapController)
                    .onFocusChanged {
                        // Only a gain of focus writes the key, so losing focus keeps the stored
                        // value.
                        if (it.hasFocus) {
                            focusMapController.updateLastFocusedKey("holderButton1")
                        }
                    },
                ButtonState.Placeholder
            )
            // Follows the same pattern as the first button, under the key holderButton2.
            ButtonLabel(
                "",
                Modifier
                    .registerFocusable("holderButton2", focusMapController)
                    .onFocusChanged {
                        if (it.hasFocus) {
                            focusMapController.updateLastFocusedKey("holderButton2")
                        }
                    },
                ButtonState.Placeholder
            )
        }
    }
}
