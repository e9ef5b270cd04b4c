/*
 * Loads the home page and turns it into the sections to display. getHomePage fetches the page and
 * skips the cache when consent is missing. getHomeSections splits the MEA collections by a remote
 * config flag and adds an event banner collection. It then transforms each collection into a
 * section, drops sections that should not show, and moves search-home channels to the end. A null
 * page or a null split result yields null instead of a list.
 */
package unnamed

import kotlinx.coroutines.withContext

class GetHomeUseCase(
    private val homeRepository: HomeRepository,
    private val remoteConfig: RemoteConfig,
    private val splitMeaUseCase: SplitMeaUseCase,
    private val proxySectionTransformer: ProxySectionTransformer,
    private val cmpWrapper: CmpWrapper,
    private val interestsManager: InterestsManager,
    private val addEventBannerSectionUseCase: AddEventBannerSectionUseCase,
    dispatcherProvider: DispatcherProvider,
) {
    private val defaultDispatcher = dispatcherProvider.getDefault()

    companion object {
        private val homeSectionsToDisplay = listOf(
            AppSectionType.MEA,
            AppSectionType.TOP_TEN,
            AppSectionType.HEADLINE_SPONSORED,
            AppSectionType.HEADLINE_PLAYLIST,
            AppSectionType.CATEGORIES_HOME,
            AppSectionType.HOME_EVENT_BANNER,
            AppSectionType.MEA_UNIQUE,
            AppSectionType.MEA_IMMERSIVE,
            AppSectionType.CHANNELS_IN_SEARCH_HOME
        )

        private val personalSectionsToDisplay = listOf(
            AppSectionType.BOOKMARKS,
            AppSectionType.SEEK_VIDEO,
            AppSectionType.RECOMMENDATIONS,
            AppSectionType.SIMILAR_TO_LAST_WATCHED,
            AppSectionType.INTERESTS,
            AppSectionType.HOME_EVENT_BANNER
        )
    }

    /**
     * Home types are kept only when they have items, while personal types are kept even when their
     * items are empty or null. HOME_EVENT_BANNER is in both lists, so it is always kept.
     */
    private fun isSectionDisplayed(appSection: Section): Boolean {
        return when {
            appSection.type in homeSectionsToDisplay && !appSection.items.isNullOrEmpty() -> true
            appSection.type in personalSectionsToDisplay -> true
            else -> false
        }
    }

    /**
     * Only a ChannelItem with a non-null channelId listed in SearchHomeChannels.getIds() counts;
     * any other content gives false.
     */
    private fun isSearchHomeChannel(item: Content) = (item as? ChannelItem)?.channelId?.let {
        it in SearchHomeChannels.getIds()
    } ?: false

    private suspend fun isMeaImmersiveAvailable(): Boolean =
        remoteConfig.fetch(RemoteConfigKeys.MeaImmersiveAvailability).toBoolean()

    // Moves the search-home channels to the end of the section, keeping their relative order
    private fun sortSearchHomeChannels(section: Section): Section {
        // Mutates the section in place, for example items [A home, B, C home] become [B, A, C].
        if (section.type == AppSectionType.CHANNELS_IN_SEARCH_HOME) section.items?.let { items ->
            val (notHomeChannel, homeChannels) = items.partition { !isSearchHomeChannel(it) }
            section.items = notHomeChannel + homeChannels
        }
        return section
    }

    /**
     * Fetches the immersive flag on each call; a null split result makes getHomeSections return
     * null.
     */
    private suspend fun splitMEA(page: PageResult.StaticPage): PageResult.StaticPage? {
        val isMeaImmersiveAvailable = isMeaImmersiveAvailable()
        return splitMeaUseCase.split(
            page = page,
            isImmersiveViewEnabled = isMeaImmersiveAvailable
        )
    }

    private suspend fun transformSections(collections: List<Collection2>): List<Section> =
        withContext(defaultDispatcher) { collections.map(proxySectionTransformer::transform) }

    suspend fun fetchSectionTaxonomy(urlComplete: String, section: Section): TaxonomyResult =
        interestsManager.getUserTaxonomy(urlComplete, section.id)

    /**
     * Keeps only the five personal types; unlike personalSectionsToDisplay, it leaves out
     * HOME_EVENT_BANNER.
     */
    fun filterPersonalSections(homeSectionList: List<Section>): List<Section> {
        return homeSectionList.filter { section ->
            section.type == AppSectionType.SEEK_VIDEO ||
                    section.type == AppSectionType.BOOKMARKS ||
                    section.type == AppSectionType.RECOMMENDATIONS ||
                    section.type == AppSectionType.SIMILAR_TO_LAST_WATCHED ||
                    section.type == AppSectionType.INTERESTS
        }
    }

    suspend fun getHomePage(): PageResult.StaticPage? = withContext(defaultDispatcher) {
        homeRepository.getHome(disableCache = !cmpWrapper.isConsentGiven())
    }

    suspend fun getHomeSections(
        staticPage: PageResult.StaticPage?,
    ): List<Section>? = withContext(defaultDispatcher) {
        staticPage ?: return@withContext null
        val splittedPage = splitMEA(staticPage) ?: return@withContext null

        // The banner collection is added before transformation, so it becomes a section like the
        // others.
        val listWithEventBannerSection = addEventBannerSectionUseCase(splittedPage.collections)
        val transformedSections = transformSections(listWithEventBannerSection)

        val displayedSections = transformedSections.filter { section ->
            isSectionDisplayed(section)
        }

        return@withContext displayedSections.map(::sortSearchHomeChannels)
    }

    fun isBannerAvailable(): Boolean = homeRepository.isAvailable()
}
