/*
 * Loads a user's My Space tab page for the configured platform and converts it with
 * JsonPageTransformer. A failed call is logged and returns null.
 */
package fr.telrobex.common.data.repositories

import fr.telrobex.common.data.transformers.JsonPageTransformer
import fr.telrobex.common.domain.Page
import fr.telrobex.common.domain.models.Either
import fr.telrobex.common.domain.repositories.MySpaceTabRepository
import timber.log.Timber

class MySpaceTabRepositoryImpl(
    private val api: MySpaceTabApiService,
    private val transformer: JsonPageTransformer,
    private val platform: String,
) : MySpaceTabRepository {

    override suspend fun getMySpaceTab(
        userId: String,
        filterSectionLink: Boolean,
        removeEmptySection: Boolean
    ): Page? {
        return when (val either = api.getMySpaceTab(userId, platform)) {
            is Either.Success -> either.value
            is Either.Failure -> {
                Timber.e(either.throwable)
                null
            }
        }?.let { transformer.getPage(it, removeEmptySection, filterSectionLink) }
    }
}
