/*
 * Fetches a user's my-space tab for the platform given at construction. A successful result is
 * turned into a Page by the JSON transformer using both flags, and any failure yields null.
 */
package unnamed

import fr.telrobex.common.data.repositories.MySpaceTabApiService
import fr.telrobex.common.data.transformers.JsonPageTransformer
import fr.telrobex.common.domain.models.Either

class MySpaceTabRepositoryImpl(
    private val mySpaceTabApi: MySpaceTabApiService,
    private val jsonPageTransformer: JsonPageTransformer,
    private val platform: String
) : MySpaceTabRepository {

    override suspend fun getMySpaceTab(
        userId: String,
        filterSectionLink: Boolean,
        removeEmptySection: Boolean
    ): Page? =
        when (val result = mySpaceTabApi.getMySpaceTab(userId, platform)) {
            is Either.Success -> result.value
            is Either.Failure -> {
                // The throwable is passed to vdd.a.d, and the null returned here skips the
                // transformer below.
                vdd.a.d(result.throwable)
                null
            }
        }?.let {
            jsonPageTransformer.getPage(it, removeEmptySection, filterSectionLink)
        }
}
