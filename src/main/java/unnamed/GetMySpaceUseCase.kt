/*
 * Builds the My space page as a flow. When collection starts, the user's tab page is fetched and
 * its resolved sections are stored in sectionsState, and its label in pageLabel. Each emission of
 * offline downloads becomes a downloads section, which is combined with the latest stored
 * sections. The downloads section is inserted before the first non-empty recommendations section,
 * or appended after the others. Fetching and transforming run on the default dispatcher.
 */
package unnamed

import androidx.annotation.VisibleForTesting
import fr.telrobex.yatta.domain.subcategory.DisplayableSubcategory
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart

/**
 * Fetches My space sections.
 */
class GetMySpaceUseCase(
    private val mySpaceTabRepository: MySpaceTabRepository,
    private val videoOfflineRepository: OfflineVideoRepository,
    private val linkRepository: LinkRepository,
    private val cmpWrapper: CmpWrapper,
    resourcesProvider: ResourceProvider,
    private val proxySectionTransformer: SectionTransformer,
    private val mySpaceCarouselMapper: MySpaceCarouselMapper,
    dispatcherProvider: DispatcherProvider,
) {
    operator fun invoke(userId: String): Flow<MySpacePage> =
        videoOfflineRepository.observeDownloads()
            .onStart { fetchUserSection(userId) }
            .map { getDownloadSectionWithVideos(it) }
            .combine(sectionsState) { downloadsSection, tabSections ->
                val newSections = mutableListOf<BannerSection>()
                tabSections?.let(newSections::addAll)
                // With tab sections [A, RECS with 3 items, B], the index is 1, giving [A,
                // Downloads, RECS, B]. With null tab sections, the index is 0 and the page holds
                // only the downloads section.
                newSections.add(findRecommendationsIndex(tabSections), downloadsSection)
                MySpacePage(pageLabel, newSections)
            }

    /**
     * Returns the index of the first RECOMMENDATIONS section that has at least one item. A
     * recommendations section whose items are null or empty is skipped.
     */
    private fun findRecommendationsIndex(tabSections: List<BannerSection>?): Int {
        tabSections?.forEachIndexed { i, section ->
            if (section.type == SectionType.RECOMMENDATIONS && !section.items.isNullOrEmpty()) {
                return i
            }
        }
        // If no recommendations in the API sections, put the download section last.
        return tabSections?.size ?: 0
    }

    /**
     * Paginates the carousel of a section in « My space ».
     * It appends the viewAll subcategory item.
     */
    fun paginateSubcategory(
        section: BannerSection,
        subcategory: DisplayableSubcategory,
        handler: (ContentAction) -> Unit,
    ): ImmutableList<CarouselItem<out CarouselItemUi>> {
        // Max 20 items; the viewAll item's index is the list size
        val mapped = mySpaceCarouselMapper.mapSection(section, handler).take(20)
        // With 25 mapped items, 20 are kept and the view-all item gets index 20, so the result has
        // 21 items.
        val viewAll = mySpaceCarouselMapper.mapSubcategory(subcategory, section, mapped.size, handler)
        return mapped.plus(viewAll).toImmutableList()
    }

    @VisibleForTesting
    suspend fun transformSections(sections: List<ContentCard>): List<BannerSection> =
        withContext(defaultDispatcher) {
            proxySectionTransformer.transform(sections)
        }

    private suspend fun fetchUserSection(userId: String) = withContext(defaultDispatcher) {
        val newSections = mutableListOf<BannerSection>()
        // An empty ad id is requested whenever cmpWrapper reports no consent.
        val page = mySpaceTabRepository.fetchPage(
            userId,
            sendEmptyAdId = cmpWrapper.hasConsent().not(),
            bypassCorsCache = false,
        )
        // Only Link cards, resolved through linkRepository, and Playlist cards are kept. Other
        // card types and null resolutions are dropped. A null page leaves the section list empty.
        val transformed = page?.collections
            ?.mapNotNull {
                when (it) {
                    is ContentCard.Link -> linkRepository.resolve(it, false)
                    is ContentCard.Playlist -> it
                    else -> null
                }
            }
            ?.run {
                transformSections(this)
            }
        transformed?.let(newSections::addAll)
        pageLabel = page?.label
        // pageLabel is assigned before this state update, so the page that combine re-emits
        // already carries the new label.
        sectionsState.value = newSections
    }

    private suspend fun getDownloadSectionWithVideos(downloads: List<VideoDownload>): MySpaceSection {
        // Downloads whose video lookup returns null are left out of the section.
        val items = downloads.mapNotNull {
            videoOfflineRepository.fetchVideo(it.video.numericId)
        }
        return title.copy(items = items)
    }

    data class MySpacePage(val label: String? = null, val sections: List<BannerSection>? = null)

    private var pageLabel: String? = null
    private val title = MySpaceSection(
        title = resourcesProvider.getString(R.string.title_own_space),
        items = listOf(),
    )
    /**
     * Holds null until the first fetch stores a list.
     */
    private val sectionsState = MutableStateFlow<List<BannerSection>?>(null)

    private val defaultDispatcher = dispatcherProvider.default

    companion object
}
