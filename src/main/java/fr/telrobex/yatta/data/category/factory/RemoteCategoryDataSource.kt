/*
 * Fetches categories through the Retrofit API service and maps each returned item to a
 * CategoryEntity with the broadcast mapper. Both methods follow one path: a failed call is logged
 * and reduced to null, so callers get an empty list instead of an error.
 */
package fr.telrobex.yatta.data.category.factory

import fr.telrobex.common.domain.models.Either
import fr.telrobex.common.extensions.runLogging
import fr.telrobex.yatta.data.category.entity.CategoryEntity
import fr.telrobex.yatta.data.category.mapper.CategoryEntityBroadcastMapper
import fr.telrobex.yatta.data.internal.api.RetrofitApiService
import timber.log.Timber

class RemoteCategoryDataSource(
    private val retrofitApiService: RetrofitApiService,
    private val categoryEntityBroadcastMapper: CategoryEntityBroadcastMapper
) : CategoryDataSource {

    override suspend fun categories(): List<CategoryEntity> = runLogging {
        when (val either = retrofitApiService.getCategories()) {
            is Either.Success -> either.value
            is Either.Failure -> {
                // A failure is logged here and becomes null, which the safe-call chain below turns
                // into an empty list.
                Timber.e(either.throwable)
                null
            }
        }?.result?.map {
            categoryEntityBroadcastMapper.transform(it)
        } ?: emptyList()
    }

    /**
     * Same flow as categories(), with programCode passed straight to the API call.
     */
    override suspend fun categoriesOfProgram(programCode: String): List<CategoryEntity> =
        runLogging {
            when (val either = retrofitApiService.getCategoriesOfProgram(programCode)) {
                is Either.Success -> either.value
                is Either.Failure -> {
                    Timber.e(either.throwable)
                    null
                }
            }?.result?.map {
                categoryEntityBroadcastMapper.transform(it)
            } ?: emptyList()
        }

}
