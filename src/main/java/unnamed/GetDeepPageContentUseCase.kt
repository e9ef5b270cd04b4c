package unnamed

import kotlinx.coroutines.withContext

/**
 * This class is taking care of logic for processing banner sections.
 */
class GetDeepPageContentUseCase(
    private val deepPageRepository: DeepPageRepository,
    private val updateVideosWatchPercentageUseCase: UpdateWatchPercentageUseCase,
    private val proxyItemTransformer: ProxyItemTransformer,
    dispatcherProvider: DispatcherProvider,
) {

    /**
     * Every invocation runs on the provider's default dispatcher.
     */
    private val dispatcher = dispatcherProvider.default

    /**
     * Fetch items for the banner section.
     * Without a URL, the section is taken from the repository by its id,
     * otherwise the page is fetched and its items are mapped.
     * Both are marked as a headline playlist collection.
     * Additionally, we need to update videos with the watch percentage.
     * @param id identifies the section when no URL is given
     * @param url address of the deep page, if any
     * @return the banner section, or null when none is found
     */
    suspend operator fun invoke(
        id: Any?,
        url: String?
    ): BannerSection? = withContext(dispatcher) {

        val bannerSection = if (url == null) {
            // A missing section ends the call with null, so no watch percentages are updated.
            val originalBannerSection = deepPageRepository.getSection(id) ?: return@withContext null
            // The section returned by the repository is retyped in place.
            originalBannerSection.type = SectionType.HEADLINE_PLAYLIST_COLLECTION
            originalBannerSection

        } else {
            val bannerSection = BannerSection()
            bannerSection.type = SectionType.HEADLINE_PLAYLIST_COLLECTION
            // A null page or null item list leaves items null; items the transformer maps to null
            // are dropped.
            bannerSection.items = deepPageRepository.fetchPage(url)?.items?.mapNotNull(
                proxyItemTransformer::mapItem
            )
            bannerSection

        }

        // Runs for both branches, only after the section's items are set.
        updateVideosWatchPercentageUseCase.updateWatchPercentages(listOf(bannerSection))

        return@withContext bannerSection
    }
}
