/*
 * Fetches a card from the recommendation source and transforms it. It updates watch percentages
 * for that one section and writes the updated collections back onto it. Returns null when no card
 * is found.
 */
package unnamed

class GetContentRecommendationUseCase(
    private val recommendationRepository: RecommendationsSource,
    private val updateVideosWatchPercentageUseCase: UpdateWatchPercentageUseCase,
    private val proxySectionTransformer: SectionTransformer,
) {
    suspend operator fun invoke(url: String): BannerSection? {
        return recommendationRepository.fetchCard(url)?.let { section ->
            listOf(proxySectionTransformer.transform(section)).let {
                val updatedCollections = updateVideosWatchPercentageUseCase.updateWatchPercentages(it)
                // The list holds exactly one element, so first() is the transformed section.
                it.first().apply {
                    updateCollections(updatedCollections)
                }
            }
        }
    }
}
