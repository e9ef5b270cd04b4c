/*
 * Builds the my-space page as a flow that merges the user's tab sections with a section of
 * downloaded videos. When collection starts, loadSections fetches the tab, resolves link sections,
 * keeps playlists and transforms them on the default dispatcher. It then stores the result in
 * sectionsFlow and the tab label in label. Every offline-video emission rebuilds the downloaded
 * section, and combine merges it with the stored sections into a MySpacePage. A separate helper
 * builds the interests carousel, capped at MAX_INTERESTS_ITEMS, with a redirect card at the end.
 */
package fr.telrobex.yatta.domain.myspace

import androidx.annotation.VisibleForTesting
import fr.telrobex.cmp.CmpWrapper
import fr.telrobex.common.domain.links.LinkRepository
import fr.telrobex.common.domain.repositories.MySpaceTabRepository
import fr.telrobex.common.provider.DispatcherProvider
import fr.telrobex.yatta.R
import fr.telrobex.yatta.design.mobile.newdesign.components.card.poster.CardUiState
import fr.telrobex.yatta.design.mobile.newdesign.components.carousel.CarouselItem
import fr.telrobex.yatta.domain.offline.repository.VideoOfflineRepository
import fr.telrobex.yatta.domain.section.DownloadedSection
import fr.telrobex.yatta.domain.section.Section
import fr.telrobex.yatta.domain.section.mapper.ProxySectionTransformer
import fr.telrobex.yatta.domain.section.mapper.SectionType
import fr.telrobex.yatta.domain.subcategory.DisplayableSubcategory
import fr.telrobex.yatta.presentation.common.ItemEvents
import fr.telrobex.yatta.presentation.utils.ResourcesProvider
import fr.telrobex.yatta.presentation.view.fragment.home.newmyspace.online.MySpaceCarouselMapper
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.withContext

class GetMySpaceUseCase(
    private val mySpaceTabRepository: MySpaceTabRepository,
    private val videoOfflineRepository: VideoOfflineRepository,
    private val linkRepository: LinkRepository,
    private val cmpWrapper: CmpWrapper,
    resourcesProvider: ResourcesProvider,
    private val proxySectionTransformer: ProxySectionTransformer,
    private val mySpaceCarouselMapper: MySpaceCarouselMapper,
    dispatcherProvider: DispatcherProvider
) {
    data class MySpacePage(
        val label: String? = null,
        val sections: List<Section>? = null
    )

    /**
     * Stays null until loadSections finishes. While it is null, the page holds only the downloaded
     * section, at index 0.
     */
    private val sectionsFlow = MutableStateFlow<List<Section>?>(null)

    private val downloadedSection = DownloadedSection(
        title = resourcesProvider.getString(R.string.my_space_downloaded_section_title),
        content = listOf()
    )
    /**
     * Written by loadSections and read each time a page is built. It is not a flow, so a label
     * change alone does not trigger a new page.
     */
    private var label: String? = null

    private val dispatcher: CoroutineDispatcher = dispatcherProvider.default

    private suspend fun loadSections(userId: String) {
        // When the tab is null or has no collections, this stores an empty list rather than null.
        sectionsFlow.value = buildList {
            val mySpaceTab =
                mySpaceTabRepository.getMySpaceTab(userId, !cmpWrapper.isRecommendationAllowed(), false)
            // Section kinds other than Link and Playlist are dropped here.
            mySpaceTab?.collections
                ?.mapNotNull { section ->
                    when (section) {
                        is fr.telrobex.common.domain.Section.Link -> linkRepository.fetch(section, false)
                        is fr.telrobex.common.domain.Section.Playlist -> section
                        else -> null
                    }
                }
                ?.let { transformSections(it) }
                ?.let { addAll(it) }
            label = mySpaceTab?.label
        }
    }

    /**
     * Each collector triggers a fresh loadSections through onStart before the offline flow starts
     * emitting.
     */
    operator fun invoke(userId: String): Flow<MySpacePage> =
        videoOfflineRepository.getVideoOfflineOrderedWithAsFlow()
            .onStart { loadSections(userId) }
            .map { videoOfflineWithList ->
                downloadedSection.copy(content = videoOfflineWithList.orEmpty().mapNotNull {
                    // Videos for which getVideo returns null are left out, and a null offline list
                    // gives an empty section.
                    videoOfflineRepository.getVideo(it.videoOffline.id)
                })
            }
            .combine(sectionsFlow) { downloadedSection, sections ->
                buildList {
                    sections?.let { addAll(it) }
                    // With sections [A, R, B], where R is a non-empty recommendations section, the
                    // index is 1 and the page becomes [A, Downloaded, R, B].
                    add(findRecommendationsIndex(sections), downloadedSection)
                }.let { MySpacePage(label, it) }
            }

    // Index of the first non-empty recommendations section, or the end of the list when there is none
    private fun findRecommendationsIndex(sections: List<Section>?): Int =
        sections?.indexOfFirst { section ->
            section.type == SectionType.RECOMMENDATIONS && !section.contents.isNullOrEmpty()
        }.takeIf {
            // indexOfFirst gives -1 when nothing matches. takeIf turns that into null, so the
            // index falls back to the list size, or 0 when sections is null.
            it != -1
        } ?: sections?.size ?: 0

    fun getInterestsCarousel(
        section: Section,
        subcategory: DisplayableSubcategory,
        handler: (ItemEvents) -> Unit
    ): ImmutableList<CarouselItem<out CardUiState>> {
        // With 25 mapped items, 20 are kept, and the redirect card, given that count of 20, makes
        // 21 items in all.
        val contents = mySpaceCarouselMapper.mapInterestsCarousel(section, handler)
            .take(MAX_INTERESTS_ITEMS)
        return (contents + mySpaceCarouselMapper.mapToRedirectCard(
            subcategory,
            section,
            contents.size,
            handler
        )).toImmutableList()
    }

    /**
     * Runs the transform on the default dispatcher, so loadSections does not do this work on the
     * caller's thread.
     */
    @VisibleForTesting
    suspend fun transformSections(sections: List<fr.telrobex.common.domain.Section>) =
        withContext(dispatcher) { proxySectionTransformer.transform(sections) }

    companion object {
        const val MAX_INTERESTS_ITEMS = 20
    }
}
