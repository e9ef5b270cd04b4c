/*
 * Holds the composable lambdas that draw the event header while it loads. eventHeaderPlaceholder
 * ignores its list state and focus controller, then calls HeaderContent with bottom padding and
 * eventHeaderTitlePlaceholder. It reads that title lambda only when it runs, so declaring it later
 * in the file is fine.
 */
package fr.telrobex.androidtv.event.presentation

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import fr.telrobex.androidtv.common.presentation.base.HeaderContent
import fr.telrobex.yatta.design.tv.helper.FocusMapController
import fr.telrobex.yatta.design.tv.theme.FtvTheme
import fr.telrobex.yatta.newdesign.shimmer.TextPlaceholder

// Placeholder header shown at the top of the play list while the event is loading.
internal val eventHeaderPlaceholder: @Composable ColumnScope.(LazyListState, FocusMapController) -> Unit =
    { _, _ ->
        HeaderContent(Modifier.padding(bottom = 10.dp), eventHeaderTitlePlaceholder)
    }

/**
 * Title slot for the header above: a TextPlaceholder with fixed text in the theme's headline title
 * style.
 */
internal val eventHeaderTitlePlaceholder: @Composable BoxScope.() -> Unit = {
    TextPlaceholder("Tour de france 2025", FtvTheme.typography.headlineTitle1)
}
