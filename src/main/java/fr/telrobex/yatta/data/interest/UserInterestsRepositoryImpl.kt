/*
 * Sends the selected interest ids, paired with the public id, to the interests API and wraps the
 * returned taxonomies in a TaxonomiesResponse.
 */
package fr.telrobex.yatta.data.interest

import fr.telrobex.common.data.models.UserInterestsUpdateRequest
import fr.telrobex.common.domain.TaxonomiesResponse
import fr.telrobex.common.domain.models.Either
import fr.telrobex.common.domain.repositories.UserInterestsRepository
import fr.telrobex.yatta.data.internal.api.InterestsApiService
import timber.log.Timber

class UserInterestsRepositoryImpl(
    private val api: InterestsApiService,
) : UserInterestsRepository {
    override suspend fun setUserInterests(token: String, publicId: String, userId: String, selectedIds: List<Int>): TaxonomiesResponse? =
        when (val result = api.setInterestsUser(token, userId, UserInterestsUpdateRequest(publicId, selectedIds))) {
            is Either.Success -> result.value
            is Either.Failure -> {
                // A failed call is logged and gives null, as does a success whose taxonomies are
                // null, so callers cannot tell these cases apart.
                Timber.e(result.throwable)
                null
            }
        }?.taxonomies?.let { TaxonomiesResponse(it) }
}
