/*
 * Adds rows to a lazy list: a run of loading placeholders, an empty-state message and a section
 * heading. Each call appends rows where it is made, so the caller's call order sets the row order.
 */
package fr.telrobex.yatta.presentation.view.fragment.home.channeltab

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import fr.telrobex.yatta.R
import fr.telrobex.yatta.design.mobile.newdesign.components.common.SectionTitle
import fr.telrobex.yatta.presentation.view.compose.common.EmptyScreen
import fr.telrobex.yatta.presentation.view.compose.common.EmptyScreenState

internal fun LazyListScope.epgPlaceholderItem(count: Int) {
    // Adds one placeholder row per count, so a count of zero adds no rows.
    items(count) {
        EpgPlaceholder()
    }
}

internal fun LazyListScope.emptyEpgItem() {
    item {
        // Sized against the parent list: its full width and a quarter of its height.
        EmptyScreen(
            state = EmptyScreenState(
                description = stringResource(R.string.epg_empty),
            ),
            modifier = Modifier
                .fillParentMaxWidth()
                .fillParentMaxHeight(0.25f)
        )
    }
}

internal fun LazyListScope.sectionTitleItem() {
    item {
        SectionTitle(
            title = stringResource(R.string.the_channels_tabbar_title),
            modifier = Modifier.fillMaxWidth()
        )
    }
}
