/*
 * Builds a RegionResponse from a fetched region. The page is filtered, its collections are
 * transformed and then narrowed to valid section types, and the label, type, path and markers are
 * copied across.
 */
package unnamed

import kotlinx.coroutines.withContext

class GetRegionUseCase(
    private val regionRepository: RegionRepository,
    private val proxySectionTransformer: SectionTransformer,
    dispatcherProvider: DispatcherProvider,
) {
    private val defaultDispatcher = dispatcherProvider.default

    /**
     * Switches to the default dispatcher, so the transforms run off the caller's context.
     */
    private suspend fun transformSections(collections: List<ContentCard>) = withContext(defaultDispatcher) {
        collections.map { proxySectionTransformer.transform(it) }
    }

    suspend operator fun invoke(path: String, regionLocation: Territory): RegionResponse? {
        regionRepository.fetchRegion(path, regionLocation)?.let {
            return RegionResponse(
                it.label,
                it.type,
                it.path,
                transformSections(
                    filterPage(it)
                        .collections
                ).filter {
                    // Here `it` is the transformed section, so its type is checked after
                    // transformation.
                    it.type in WatchDetailSection.getValidSections()
                },
                markerPiano = it.markerPiano,
                marker = it.marker,
            )
        }
        // Reached only when fetchRegion returns null.
        return null
    }
}
