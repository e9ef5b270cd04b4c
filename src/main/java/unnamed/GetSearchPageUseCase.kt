/*
 * Fetches the search home page on the default dispatcher and turns each collection into a banner
 * section. It keeps headline-playlist and MEA sections not known to be empty and relabels them as
 * regular search sections. It returns null when the page is missing or no section is left.
 */
package unnamed

import kotlinx.coroutines.withContext

class GetSearchPageUseCase(
    private val searchHomeRepository: SearchHomeRepository,
    private val proxySectionTransformer: SectionTransformer,
    dispatcherProvider: DispatcherProvider
) {
    private val defaultDispatcher = dispatcherProvider.default

    private val sectionTypes: List<AppSectionType>
        get() = listOf(
            AppSectionType.HEADLINE_PLAYLIST,
            AppSectionType.MEA
        )

    private fun transformCollections(collections: List<ContentCard>): List<BannerSection> {
        return collections.map { proxySectionTransformer.transform(it) }
    }

    suspend operator fun invoke(): SearchResult? = withContext(defaultDispatcher) {
        val page = searchHomeRepository.fetchPage(bypassL2Cache = true) ?: return@withContext null

        // Keep only supported section types whose contents are not known to be empty
        val contents = transformCollections(page.collections)
            .filter { it.sectionType in sectionTypes }
            .filterNot { it.contents?.isEmpty() == true }
            .onEach { it.sectionType = AppSectionType.SEARCH_REGULAR }

        if (contents.isNotEmpty()) {
            SearchResult(contents = contents)
        } else {
            null
        }
    }
}
