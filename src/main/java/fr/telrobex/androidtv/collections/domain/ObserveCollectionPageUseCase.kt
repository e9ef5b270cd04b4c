/*
 * Loads a collection page by path and turns it into a CollectionResponse. Each section keeps only
 * items the video filter accepts, and playlist sections pass through the overflow-item mapper.
 * Progress from one snapshot of resumable videos is then attached before choosing Empty or
 * Success.
 */
package fr.telrobex.androidtv.collections.domain

import fr.telrobex.androidtv.common.domain.mappers.PlaylistProgressMapper
import fr.telrobex.androidtv.common.domain.usecases.FilterVideosItemUseCase
import fr.telrobex.androidtv.home.domain.InsertHomeOverflowItemUseCase
import fr.telrobex.androidtv.resumablevideos.core.ResumableVideoDataStore
import fr.telrobex.common.domain.Section
import kotlinx.coroutines.flow.firstOrNull

class ObserveCollectionPageUseCase(
    private val resumableVideoDataStore: ResumableVideoDataStore,
    private val playlistProgressMapper: PlaylistProgressMapper,
    private val filterVideosItemUseCase: FilterVideosItemUseCase,
    private val repository: CollectionRepository,
    private val insertHomeOverflowItemUseCase: InsertHomeOverflowItemUseCase
) {

    /**
     * Only playlist sections get the overflow item; other section kinds pass through unchanged.
     */
    private fun mapSection(it: Section): Section {
        return if (it is Section.Playlist) {
            insertHomeOverflowItemUseCase.map(it)
        } else {
            it
        }
    }

    suspend fun fetchPage(collectionPath: String?): CollectionResponse {
        // A null path and a null page both end in Error before any other work is done.
        val collectionPage = collectionPath?.let {
            repository.getCollectionPage(it)
        } ?: return CollectionResponse.Error

        val itemsValue = collectionPage.collections.map {
            val videoItems = it.items.filter { item -> filterVideosItemUseCase(item) }
            mapSection(it.copy(items = videoItems))
        }

        // firstOrNull reads one snapshot instead of observing, and an empty flow hands null to the
        // progress mapper.
        val resumableVideos = resumableVideoDataStore.observeResumableVideos().firstOrNull()
        val videosList = playlistProgressMapper.map(itemsValue, resumableVideos)
        return when {
            // Empty is judged on the mapped list, so a page with no sections gives Empty rather
            // than Error.
            videosList.isEmpty() -> CollectionResponse.Empty
            else -> CollectionResponse.Success(
                items = videosList,
                collectionItem = collectionPage.item,
                markerPiano = collectionPage.markerPiano
            )
        }
    }
}
