package fr.telrobex.common.data.repositories

import fr.telrobex.common.data.repositories.local.LocalLateralMenuDataSource
import fr.telrobex.common.data.transformers.LateralMenuTransformer
import fr.telrobex.common.domain.LateralMenu
import fr.telrobex.common.domain.models.Either
import fr.telrobex.common.domain.repositories.LateralMenuRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import timber.log.Timber

class LateralMenuRepositoryImpl(
    private val apiService: LateralMenuApiService,
    private val platform: String,
    private val transformer: LateralMenuTransformer,
    private val localLateralMenuDataSource: LocalLateralMenuDataSource,
) : LateralMenuRepository {

    /**
     * Kept only in memory for this instance.
     */
    private val savedPaths = mutableListOf<String>()

    override suspend fun getLateralMenu(age: Int, isKidsMenu: Boolean): Flow<LateralMenu?> {
        val flow = if (isKidsMenu) KIDS else SMART_TV
        return localLateralMenuDataSource.getResponse(flow).map { response ->
            // Refresh the cached menu from the API until one fetch for this path has succeeded
            if (flow !in savedPaths) {
                fetchAndSaveMenu(flow)
            }
            // Transforms the value this emission carried, which predates the fetch above; an empty
            // cache yields null.
            response?.let { transformer.transform(it, age) }
        }
    }

    private suspend fun fetchAndSaveMenu(path: String) {
        val response = when (val result = apiService.getLateralMenu(path, platform)) {
            is Either.Success -> result.value
            is Either.Failure -> {
                // On failure the path stays unrecorded, so the next cached emission retries the
                // request.
                Timber.e(result.throwable)
                null
            }
        }
        if (response != null) {
            localLateralMenuDataSource.saveResponse(path, response)
            // Recorded once saved, so a save cancelled with its caller leaves the path to fetch
            // again; the emission the save makes comes after this, so it starts no second fetch.
            savedPaths += path
        }
    }

    companion object {
        const val KIDS = "jeunesse"
        const val SMART_TV = "smarttv"
    }
}
