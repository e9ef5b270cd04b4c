package fr.telrobex.androidtv.channel.presentation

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

// Header shown while the channel playlists load: a shimmer box in place of the title
val channelHeaderLambda: @Composable (ColumnScope.(listState: LazyListState, focusMapController: FocusMapController) -> Unit) =
    { _, _ ->
        HeaderContent {
            // The list state and focus map controller are ignored, so the placeholder neither
            // follows scrolling nor registers for focus; its fixed 100 by 32 dp box stands in for
            // the title.
            BoxPlaceholder(
                modifier = Modifier
                    .width(100.dp)
                    .height(32.dp),
            )
        }
    }
