/*
 * Builds the list of home screen sections. getHomePage loads the page from the repository on the
 * default dispatcher. getHomeSections turns a static page into app sections: it splits the MEA
 * block using a remote-config immersive flag, adds the event banner, transforms each section,
 * keeps only displayable ones and moves fast channels to the end of the channel row. The remaining
 * methods pick out user slider sections, fetch a user taxonomy and expose the repository's cache
 * flag.
 */
package fr.telrobex.yatta.domain.home

import androidx.annotation.VisibleForTesting
import fr.telrobex.cmp.CmpWrapper
import fr.telrobex.common.data.remoteconfig.RemoteConfig
import fr.telrobex.common.domain.MEAUseCase
import fr.telrobex.common.domain.Page
import fr.telrobex.common.domain.repositories.HomeRepository
import fr.telrobex.common.provider.DispatcherProvider
import fr.telrobex.yatta.commonfeatures.utils.DiffusionUtils
import fr.telrobex.yatta.data.remoteConfig.RemoteConfigKey
import fr.telrobex.yatta.domain.channel.Channel
import fr.telrobex.yatta.domain.content.Content
import fr.telrobex.yatta.domain.section.Section
import fr.telrobex.yatta.domain.section.mapper.ProxySectionTransformer
import fr.telrobex.yatta.domain.section.mapper.SectionType
import fr.telrobex.yatta.presentation.presenter.interests.InterestsManager
import fr.telrobex.yatta.presentation.presenter.servicepage.AddEventBannerSectionUseCase
import kotlinx.coroutines.withContext

class GetHomeUseCase(
    private val repository: HomeRepository,
    private val remoteConfig: RemoteConfig,
    private val meaUseCase: MEAUseCase,
    @VisibleForTesting val sectionTransformer: ProxySectionTransformer,
    private val cmpWrapper: CmpWrapper,
    private val interestsManager: InterestsManager,
    @VisibleForTesting val addEventBannerSectionUseCase: AddEventBannerSectionUseCase,
    dispatcherProvider: DispatcherProvider
) {

    private val dispatcher = dispatcherProvider.default

    /**
     * Sections of these types are shown only when they carry content; HOME_EVENT_BANNER is also in
     * the user list below, so it is kept even when empty.
     */
    private val homeSectionTypes by lazy {
        listOf(
            SectionType.MEA,
            SectionType.TOP_TEN,
            SectionType.HEADLINE_SPONSORED,
            SectionType.HEADLINE_PLAYLIST,
            SectionType.CATEGORIES_HOME,
            SectionType.HOME_EVENT_BANNER,
            SectionType.MEA_UNIQUE,
            SectionType.MEA_IMMERSIVE,
            SectionType.CHANNELS_IN_SEARCH_HOME
        )
    }

    private val userSliderSectionTypes by lazy {
        listOf(
            SectionType.BOOKMARKS,
            SectionType.SEEK_VIDEO,
            SectionType.RECOMMENDATIONS,
            SectionType.SIMILAR_TO_LAST_WATCHED,
            SectionType.INTERESTS,
            SectionType.HOME_EVENT_BANNER
        )
    }

    /**
     * Example: a TOP_TEN section with an empty list is dropped, while a BOOKMARKS section with
     * null contents is kept, because user slider types pass with no content check.
     */
    @Suppress("SENSELESS_COMPARISON")
    @VisibleForTesting
    internal fun isDisplayableSection(appSection: Section) =
        (homeSectionTypes.contains(appSection.type) && appSection.contents != null && appSection.contents!!.isNotEmpty())
                || userSliderSectionTypes.contains(appSection.type)

    /**
     * Null items, non-Channel content and channels without a code all count as not fast.
     */
    private fun isFastChannel(item: Content?) =
        (item as? Channel)?.channelCode?.let { DiffusionUtils.FAST_CHANNELS_CODES.contains(it) } == true

    /**
     * toBoolean is true only for the string true, ignoring case, so any other value turns
     * immersive MEA off.
     */
    private suspend fun isImmersiveAvailable() =
        remoteConfig.coGet<String>(RemoteConfigKey.MeaImmersiveAvailability).toBoolean()

    @VisibleForTesting
    internal fun moveFastChannelsToEnd(section: Section): Section {
        if (section.type == SectionType.CHANNELS_IN_SEARCH_HOME) {
            section.contents?.let { originalList ->
                val (otherChannels, fastChannels) = originalList.partition { !isFastChannel(it) }
                section.contents = otherChannels + fastChannels
            }
        }
        return section
    }

    @VisibleForTesting
    internal suspend fun splitMeaSections(staticPage: Page.StaticPage) =
        meaUseCase.splitMEA(staticPage, isImmersiveAvailable())

    @VisibleForTesting
    internal suspend fun transformSections(sections: List<fr.telrobex.common.domain.Section>) =
        withContext(dispatcher) {
            sections.map { sectionTransformer.transform(it) }
        }

    /**
     * Unlike userSliderSectionTypes, this filter does not keep HOME_EVENT_BANNER.
     */
    fun filterHomeLinks(homeSectionList: List<Section>) = homeSectionList.filter {
        it.type == SectionType.SEEK_VIDEO
                || it.type == SectionType.BOOKMARKS
                || it.type == SectionType.RECOMMENDATIONS
                || it.type == SectionType.SIMILAR_TO_LAST_WATCHED
                || it.type == SectionType.INTERESTS
    }

    suspend fun getHomePage() = withContext(dispatcher) {
        // The repository flag is the negation of recommendation consent, so it is true when
        // recommendations are not allowed.
        repository.getHomePage(!cmpWrapper.isRecommendationAllowed())
    }

    suspend fun getHomeSections(staticPage: Page.StaticPage?) = withContext(dispatcher) {
        staticPage ?: return@withContext null
        // Returns null when the page is null or splitMEA yields null; the banner is added before
        // transforming, so it goes through the same filtering.
        splitMeaSections(staticPage)?.let { splitPage ->
            addEventBannerSectionUseCase(splitPage.collections)
                .let { transformSections(it) }
                .filter { isDisplayableSection(it) }
                .map { moveFastChannelsToEnd(it) }
        }
    }

    suspend fun getUserTaxonomy(urlComplete: String, section: Section) =
        interestsManager.getUserTaxonomy(urlComplete, section.title)

    fun isCacheCall() = repository.isFromCache()
}
