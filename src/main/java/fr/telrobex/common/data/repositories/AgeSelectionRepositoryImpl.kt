/*
 * Fetches age-selection entries and kids pages from the API for a fixed platform and maps them to
 * domain models, while current-age reads and saves go straight to the local repository. Each API
 * call returns an Either; a failure is logged through Timber and treated as no data, so callers
 * get an empty list or null instead of an exception.
 */
package fr.telrobex.common.data.repositories

import fr.telrobex.common.data.transformers.JsonSectionTransformer
import fr.telrobex.common.domain.AgeSelection
import fr.telrobex.common.domain.Section
import fr.telrobex.common.domain.models.Either
import fr.telrobex.common.domain.repositories.AgeSelectionRepository
import fr.telrobex.common.domain.repositories.local.LocalAgeSelectionRepository
import kotlinx.coroutines.flow.Flow
import timber.log.Timber

class AgeSelectionRepositoryImpl(
    private val apiService: AgeSelectionApiService,
    private val platform: String,
    private val localAgeSelectionRepository: LocalAgeSelectionRepository,
    private val transformer: JsonSectionTransformer
) : AgeSelectionRepository {

    override suspend fun getAgeSelection(): List<AgeSelection> {
        val response = when (val either = apiService.getAgeSelectionList(platform)) {
            is Either.Success -> either.value
            is Either.Failure -> {
                Timber.e(either.throwable)
                null
            }
        }
        // A failed call and a response whose items are null both yield an empty list; each item's
        // fields are copied into AgeSelection in constructor order.
        return response?.items?.map {
            AgeSelection(it.age, it.link, it.slug, it.label, it.sound, it.background)
        } ?: listOf()
    }

    override fun getCurrentAge(): Flow<AgeSelection?> = localAgeSelectionRepository.getCurrentAge()

    /**
     * A link ending in "/" yields an empty id, because split keeps the trailing empty segment.
     */
    override suspend fun getKidPage(link: String): List<Section.Playlist>? {
        // The kids page id is the last path segment of the link
        val id = link.split("/").lastOrNull() ?: ""
        val response = when(val either = apiService.getKidsPage(id, platform)) {
            is Either.Success -> either.value
            is Either.Failure -> {
                Timber.e(either.throwable)
                null
            }
        }
        // Unlike getAgeSelection, a failure here returns null rather than an empty list; each
        // response element becomes one playlist.
        return response?.map { transformer.extractPlaylist(it) }
    }

    override suspend fun saveCurrentAge(ageSelection: AgeSelection) {
        localAgeSelectionRepository.saveAge(ageSelection)
    }
}
