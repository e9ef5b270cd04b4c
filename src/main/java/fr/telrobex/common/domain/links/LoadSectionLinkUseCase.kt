/*
 * Resolves link sections in a cached page, either by fetching them through getSectionLinkUseCase
 * or by turning them into Loader placeholders to fetch later. insertLinks rewrites the cached page
 * once, and loadLinks and loadLinksInPage later replace Loaders with their fetched sections. Cache
 * access goes through caller-supplied get and set lambdas.
 */
package fr.telrobex.common.domain.links

import fr.telrobex.common.domain.Page
import fr.telrobex.common.domain.Section
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.withContext

class LoadSectionLinkUseCase(
    private val getSectionLinkUseCase: GetSectionLinkUseCase,
    private val defaultDispatcher: CoroutineDispatcher
) {

    suspend fun <T: Page> insertLinks(
        shouldResolveLink: (Section.Link) -> Boolean,
        getCache: suspend () -> T?,
        setCache: suspend (T) -> Unit,
        copy: T.(listSection: List<Section>) -> T
    ) = withContext(defaultDispatcher) {

        // When the cache is empty, nothing is written.
        val page = getCache() ?: return@withContext

        // Links failing the predicate become Loader placeholders, and links resolving to null are
        // dropped by mapNotNull.
        val resultSections = page.collections.mapNotNull {
            if (it is Section.Link) {
                if (shouldResolveLink.invoke(it)) {
                    getSectionLinkUseCase.invoke(it)
                } else Section.Loader(it)
            } else it
        }

        val resultPage = page.copy(resultSections)
        setCache(resultPage)
    }

    suspend fun loadLinks(pageCollections: List<Section>) = withContext(defaultDispatcher) {
        // Loaders are fetched concurrently, results keep input order, and null results are
        // removed.
        pageCollections.map { section ->
            async {
                if (section is Section.Loader) {
                    getSectionLinkUseCase.invoke(section.link)
                } else section
            }
        }.awaitAll().filterNotNull()
    }

    suspend fun <T : Page> loadLinksInPage(
        page: T,
        copy: T.(List<Section>) -> T,
        getCache: suspend () -> T?,
        setCache: suspend (T) -> Unit
    ) {
        // Falling back to page only drives iteration, because replaceSectionInPage returns without
        // writing while the cache is empty.
        val currentPage = getCache() ?: page

        currentPage.collections.forEachIndexed { _, collection ->
            if (collection is Section.Loader) {
                // Loaders are fetched one after another, and each result is written to the cache
                // before the next fetch.
                val section = getSectionLinkUseCase.invoke(collection.link)

                replaceSectionInPage(
                    collection,
                    section,
                    getCache,
                    setCache,
                    copy
                )
            }
        }
    }

    private suspend fun <T: Page> replaceSectionInPage(
        oldItem: Section,
        newItem: Section?,
        getCache: suspend () -> T?,
        setCache: suspend (T) -> Unit,
        copy: (T, List<Section>) -> T
    ) {
        val page = getCache() ?: return

        // Matching is by equality, so every equal Loader is replaced, and a null newItem removes
        // it.
        val replacedItems = page.collections.mapNotNull {
            if (it == oldItem) newItem else it
        }

        val resultPage = copy(page, replacedItems)
        setCache(resultPage)
    }

}
