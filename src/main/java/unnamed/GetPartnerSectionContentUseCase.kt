/*
 * Builds a partner section's content on the default dispatcher. It fetches the page, flattens its
 * transformed collections into one headline playlist section, updates watch percentages on that
 * section and returns it with the page label and marker. It returns null for a blank path, a
 * missing page or a page without collections.
 */
package unnamed

import kotlinx.coroutines.withContext

class GetPartnerSectionContentUseCase(
    private val partnerSectionRepository: PartnerSectionRepository,
    private val updateVideosWatchPercentageUseCase: UpdateVideosWatchPercentageUseCase,
    private val proxySectionTransformer: ProxySectionTransformer,
    dispatcherProvider: DispatcherProvider,
) {
    private val dispatcher = dispatcherProvider.default

    suspend operator fun invoke(partnerSectionPath: String): PartnerSectionContent? {
        return withContext(dispatcher) {
            if (partnerSectionPath.isBlank()) return@withContext null

            val partnerPage = partnerSectionRepository.getPartnerSection(partnerSectionPath) ?: return@withContext null

            if (partnerPage.collections.isEmpty()) return@withContext null

            val sections = proxySectionTransformer.transform(partnerPage.collections)

            // Sections whose items are null add nothing, so the flattened list keeps only the
            // items that exist, in section order.
            val contentItem = sections.flatMap {
                it.items ?: emptyList()
            }

            val linkSection = Section().apply {
                type = AppSectionType.HEADLINE_PLAYLIST_COLLECTION
                items = contentItem
            }

            // The section is passed wrapped in a list. Because the result is built from this same
            // section, any updates made to it are returned.
            updateVideosWatchPercentageUseCase.updateWatchPercentages(listOf(linkSection))

            return@withContext PartnerSectionContent(
                label = partnerPage.label,
                section = linkSection,
                markerPiano = partnerPage.markerPiano,
            )
        }
    }
}
