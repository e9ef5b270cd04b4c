/*
 * Builds an article page's lazy list as a function applied to a LazyListScope. It emits a header
 * item, an under-tag item, one row per article item chosen by its kind and type, and a
 * back-to-header item. The last item is an Android view that hosts the fragment's section slider.
 * All inputs are fixed in the constructor, so invoke needs only the scope, and the order of the
 * item calls sets the on-screen order.
 */
package fr.telrobex.yatta.presentation.view.fragment.article

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import fr.telrobex.common.domain.ImageDimension
import fr.telrobex.common.domain.models.ArticleType
import fr.telrobex.common.domain.utils.NO_OP
import fr.telrobex.yatta.data.article.ButtonsState
import fr.telrobex.yatta.design.compose.DateComponent
import fr.telrobex.yatta.design.compose.HtmlComponent
import fr.telrobex.yatta.design.compose.ImageComponent
import fr.telrobex.yatta.design.compose.PlayerImage
import fr.telrobex.yatta.design.compose.TextComponent
import fr.telrobex.yatta.design.compose.WidgetComponent
import fr.telrobex.yatta.domain.article.ArticleItem
import fr.telrobex.yatta.domain.article.ArticleResponse
import fr.telrobex.yatta.domain.section.Section
import fr.telrobex.yatta.domain.content.Video
import fr.telrobex.yatta.theme.authorStyle
import fr.telrobex.yatta.theme.descriptionStyle
import fr.telrobex.yatta.theme.titleStyle
import kotlinx.coroutines.CoroutineScope

/**
 * Implementing (LazyListScope) -> Unit lets an instance be used wherever a list-content lambda is
 * expected; the fragment, state and modifiers are captured once and shared by every item below.
 */
internal class ArticleComponentLazyColumn(
    private val articleResponse: ArticleResponse,
    private val buttonsState: ButtonsState,
    private val fragment: ArticlePageFragment,
    private val video: Video?,
    private val eventPath: String,
    private val commonModifier: Modifier,
    private val bodyModifier: Modifier,
    private val coroutineScope: CoroutineScope,
    private val listState: LazyListState,
    private val collections: List<Section>
): (LazyListScope) -> Unit {
    override fun invoke(lazyColumn: LazyListScope) {
        // Each helper is constructed with its inputs and then invoked with the current item scope,
        // so the item's content runs inside that scope.
        lazyColumn.item { ArticleItemContent(buttonsState, articleResponse, fragment, video, eventPath)(this) }

        lazyColumn.item { ArticleUnderTagItem(fragment, articleResponse, commonModifier)(this) }

        // Emits one row per entry in articleResponse.items, in list order; kinds not matched below
        // still take a row slot but draw nothing.
        lazyColumn.items(articleResponse.items) { item ->
            when (item) {
                is ArticleItem.Text -> {
                    // Text entries are styled by their type, and a null text becomes an empty
                    // string rather than dropping the row.
                    when (item.type) {
                        ArticleType.TITLE -> TextComponent(commonModifier, item.text ?: "", titleStyle)
                        ArticleType.LEAD -> TextComponent(commonModifier.padding(top = 5.dp), item.text ?: "", descriptionStyle)
                        ArticleType.CONTENT_HTML -> HtmlComponent(bodyModifier, item.text ?: "")
                        ArticleType.AUTHOR -> TextComponent(bodyModifier.padding(vertical = 20.dp), item.text ?: "", authorStyle)
                        else -> NO_OP
                    }
                }
                is ArticleItem.MetaData -> {
                    DateComponent(commonModifier.padding(vertical = 10.dp), "${item.publishDate}", "${item.updateDate}", "${item.readingTime}")
                }
                is ArticleItem.MediaVideo -> {
                    // The tap is handled by an ArticleVideoClick built from the fragment and this
                    // video item.
                    PlayerImage(bodyModifier.padding(bottom = 20.dp), ArticleVideoClick(fragment, item))
                }
                is ArticleItem.MediaImage -> {
                    // Uses the W_1024 vignette; if the images, that size, the description or the
                    // credit is missing, an empty string is passed instead.
                    ImageComponent(bodyModifier.padding(bottom = 16.dp), item.images?.vignette?.get(ImageDimension.W_1024) ?: "", item.description ?: "", item.credit ?: "")
                }
                is ArticleItem.Widget -> {
                    WidgetComponent(item.url ?: "", item.content ?: "", bodyModifier)
                }
                else -> NO_OP
            }
        }

        // Placed after the body rows so it comes below the content, and it shares this column's
        // listState and coroutineScope.
        lazyColumn.item { BackToHeaderItem(commonModifier, coroutineScope, listState)(this) }

        // Related sections are still rendered by the fragment's RecyclerView, hosted inside the list
        lazyColumn.item {
            // factory builds the view from the fragment, while update runs after creation and on
            // later recompositions. On each run, the RecyclerView is set up only when the fragment
            // has an adapter, and renderSections is called every time with collections.
            AndroidView(
                factory = SliderContainerFactory(fragment),
                modifier = Modifier.fillMaxWidth(),
                update = {
                    fragment.adapter?.let { adapter ->
                        fragment.setupRecyclerView(
                            adapter,
                            fragment.recyclerviewPage,
                            true
                        )
                    }
                    fragment.renderSections(collections)
                }
            )
        }
    }
}
