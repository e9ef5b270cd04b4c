package fr.telrobex.androidtv.region.presentation

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import fr.telrobex.androidtv.common.presentation.base.HeaderContent
import fr.telrobex.yatta.design.tv.helper.FocusMapController
import fr.telrobex.yatta.newdesign.shimmer.BoxPlaceholder

// Shimmer placeholder shown in the screen header.
internal val regionHeaderPlaceholder: @Composable ColumnScope.(LazyListState, FocusMapController) -> Unit =
    { _, _ ->
        HeaderContent {
            // Both lambda arguments are ignored, so the header always shows one fixed 100 by 32 dp
            // box whatever the list state or focus.
            BoxPlaceholder(
                modifier = Modifier
                    .width(100.dp)
                    .height(32.dp)
            )
        }
    }
