/*
 * Fetches a recommendation section for a URL and transforms it with the proxy section transformer.
 * It then replaces the section's contents with what the watch-percentage update returns for a
 * one-element list holding that section.
 */
package fr.telrobex.yatta.domain.player

import fr.telrobex.yatta.domain.recommendation.RecommendationsRepository
import fr.telrobex.yatta.domain.section.Section
import fr.telrobex.yatta.domain.section.mapper.ProxySectionTransformer
import fr.telrobex.yatta.domain.video.interactor.UpdateVideosWatchPercentageUseCase

class GetContentRecommendationUseCase(
    private val recommendationRepository: RecommendationsRepository,
    private val updateVideosWatchPercentageUseCase: UpdateVideosWatchPercentageUseCase,
    private val proxySectionTransformer: ProxySectionTransformer
) {
    suspend operator fun invoke(url: String): Section? {
        // A null repository result short-circuits to null, so neither the transformer nor the
        // update runs.
        return recommendationRepository.getRecommendationsForUrl(url = url)?.let { section ->
            val recommendationSection = proxySectionTransformer.transform(section)
            recommendationSection.contents = updateVideosWatchPercentageUseCase.update(listOf(recommendationSection))
            recommendationSection
        }
    }
}
