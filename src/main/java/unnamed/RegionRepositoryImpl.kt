/*
 * Loads a region's dynamic page through a cache handler. On a miss it calls the region API with
 * the region, a location label and the platform. It logs failures and converts a JSON region page
 * into a DynamicPage. Failures, and pages the transformer does not turn into a DynamicPage, give
 * null.
 */
package unnamed

import fr.telrobex.common.data.models.JsonPage
import fr.telrobex.common.data.repositories.region.RegionApiService
import fr.telrobex.common.data.transformers.JsonPageTransformer
import fr.telrobex.common.data.transformers.JsonSectionTransformer
import fr.telrobex.common.domain.models.Either

internal class RegionRepositoryImpl(
    private val api: RegionApiService,
    private val pageTransformer: JsonPageTransformer,
    private val sectionTransformer: JsonSectionTransformer,
    private val platform: String,
    private val dispatcherProvider: DispatcherProvider,
    private val cacheHandler: CacheHandler<DynamicPage>,
) : RegionRepository {

    private val dispatcher = dispatcherProvider.default

    private val cache = cacheHandler.cacheMap

    /**
     * Maps each location to the label sent to the API, for example OVERSEAS to "outre-mer".
     */
    private fun RegionLocation.toRegionLabel(): String{
        return when (this) {
            RegionLocation.METROPOLITAN -> "metropole"
            RegionLocation.OVERSEAS -> "outre-mer"
        }
    }

    override suspend fun getRegionPage(region: String, location:RegionLocation): DynamicPage? {
        return cacheHandler.get(region) {
            val page = when (val response = api.getRegionPage(region, location.toRegionLabel(), platform)) {
                is Either.Success -> response.value
                is Either.Failure -> {
                    Logger.e(response.throwable)
                    null
                }
            }
            (page as JsonPage.JsonRegionPage?)?.let { pageTransformer.getPage(it) as? DynamicPage }
        }
    }
}
