/*
 * Holds three composable lambdas that a lazy list can use as item content: a section title, a
 * per-index loading placeholder, and an empty-state message. Because they are values on an object,
 * they are created once, and the same lambda instances are reused on every composition.
 */
package unnamed

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

internal object ChannelsTabSingletons {
    val titleLambda: @Composable LazyItemScope.() -> Unit =
        @Composable { renderTitleItem() }

    val itemLambda: @Composable LazyItemScope.(Int) -> Unit =
        @Composable { renderLoadingItem(it) }

    val headerLambda: @Composable LazyItemScope.() -> Unit =
        @Composable { renderHeaderItem() }

    @Composable
    private fun LazyItemScope.renderLoadingItem(index: Int) {
        // The index is ignored, so every loading slot renders the same placeholder.
        ChannelItemPlaceholder()
    }

    @Composable
    private fun LazyItemScope.renderHeaderItem() {
        // fillParent sizing is relative to the lazy list's viewport, so an 800 px tall viewport
        // gives the empty message its full width and 200 px of height.
        val modifier = Modifier.fillParentMaxWidth().fillParentMaxHeight(0.25F)
        EmptyScreen(
            state = EmptyScreenState(text = stringResource(id = StringIds.emptyMessage)),
            modifier = modifier
        )
    }

    @Composable
    private fun LazyItemScope.renderTitleItem() {
        val modifier = Modifier
            .fillMaxWidth()
        SectionTitle(
            text = stringResource(id = StringIds.sectionTitle),
            modifier = modifier
        )
    }
}
