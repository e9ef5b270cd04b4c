/*
 * Loads region lists and region pages through RegionApiService and converts the JSON into domain
 * objects with the injected transformers. Each call first turns the RegionLocation enum into a
 * path segment, then sends it with the platform fixed at construction. Any exception is handed to
 * logException, and the method returns null instead of throwing.
 */
package fr.telrobex.common.data.repositories

import fr.telrobex.common.data.transformers.JsonPageTransformer
import fr.telrobex.common.data.transformers.JsonSectionTransformer
import fr.telrobex.common.data.utils.logException
import fr.telrobex.common.domain.Item
import fr.telrobex.common.domain.Page
import fr.telrobex.common.domain.repositories.RegionLocation
import fr.telrobex.common.domain.repositories.RegionRepository

internal class RegionRepositoryImpl(
    private val api: RegionApiService,
    private val pageTransformer: JsonPageTransformer,
    private val sectionTransformer: JsonSectionTransformer,
    private val platform: String
) : RegionRepository {

    /**
     * Returns null when the request, the transformation or the cast to DynamicPage fails.
     */
    override suspend fun getRegionPage(region: String, regionLocation: RegionLocation): Page.DynamicPage? {
        return try {
            val location = getLocationName(regionLocation)

            val result = api.getRegionPage(region, location, platform)
            // The cast throws ClassCastException if the transformer returns another Page subtype,
            // and the catch below turns that into null.
            pageTransformer.getPage(result) as Page.DynamicPage

        } catch (e: Exception) {
            logException(e)
            null
        }
    }

    /**
     * Returns null on any failure; an empty list is passed through as it is.
     */
    override suspend fun getRegions(regionLocation: RegionLocation): List<Item.Region>? {
        return try {
            val location = getLocationName(regionLocation)

            val result = api.getRegionsSection(location, platform)
            sectionTransformer.getRegions(result)

        } catch (e: Exception) {
            logException(e)
            null
        }
    }

    /**
     * Exhaustive when: each enum value maps to its fixed path segment, so a new RegionLocation
     * value won't compile until it is mapped here.
     */
    private fun getLocationName(regionLocation: RegionLocation) =
        when (regionLocation) {
            RegionLocation.OVERSEAS -> "outre-mer"
            RegionLocation.METROPOLITAN -> "metropole"
        }
}
