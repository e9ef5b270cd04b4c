/*
 * Resolves a deeplink id into a DeeplinkInfo. It fetches item info for the configured platform,
 * maps the JSON item type to a DeeplinkType, then picks the path or id field that fits that type.
 * Any exception, unmapped type or missing field ends in null instead of propagating.
 */
package fr.telrobex.common.data.repositories

import fr.telrobex.common.data.models.JsonItemType
import fr.telrobex.common.data.utils.logException
import fr.telrobex.common.domain.DeeplinkInfo
import fr.telrobex.common.domain.DeeplinkType
import fr.telrobex.common.domain.extensions.valueOrThrow
import fr.telrobex.common.domain.repositories.GetDeeplinkInfoRepository

class GetDeeplinkInfoRepositoryImpl(
    private val service: GetDeeplinkInfoService,
    private val platform: String
) : GetDeeplinkInfoRepository {

    override suspend fun getDeepLinkInfo(id: String): DeeplinkInfo? {
        return try {
            // A failed call is thrown, so it is logged below like any other exception.
            val response = service.getInfo(id, platform).valueOrThrow()
            // Programs become SEASON only when the response carries a saison. The else branch
            // returns null from the whole method while still inside the try.
            val type = when(response.type) {
                JsonItemType.COMPOSITE -> DeeplinkType.COMPOSITE
                JsonItemType.REGION -> getRegionType(response)
                JsonItemType.PROGRAM -> {
                    if (response.saison != null)
                        DeeplinkType.SEASON
                    else DeeplinkType.PROGRAM
                }
                JsonItemType.EVENT -> DeeplinkType.EVENT
                JsonItemType.CHANNEL -> DeeplinkType.CHANNEL
                JsonItemType.SUBCATEGORY -> DeeplinkType.SUB_CATEGORY
                JsonItemType.CATEGORY -> DeeplinkType.CATEGORY
                else -> return null
            }
            // A null type from getRegionType still reaches this call and falls to response.id, but
            // the check below then discards the result.
            val deeplinkId = getDeeplinksId(type, response)

            return if(deeplinkId != null && type != null) {
                DeeplinkInfo(deeplinkId, type)
            } else {
                null
            }
        } catch (e: Exception) {
            logException(e)
            null
        }
    }

    /**
     * The chosen field may itself be null, which the caller turns into a null result. COMPOSITE
     * and the category-like types all read urlComplete.
     */
    private fun getDeeplinksId(
        type: DeeplinkType?,
        response: GetDeeplinkInfoService.DeeplinkInfoResponse
    ) = when (type) {
        DeeplinkType.CATEGORY,
        DeeplinkType.SUB_CATEGORY,
        DeeplinkType.EVENT ->
            response.urlComplete

        DeeplinkType.PROGRAM,
        DeeplinkType.SEASON ->
            response.programPath

        DeeplinkType.COMPOSITE ->
            response.urlComplete

        DeeplinkType.REGION,
        DeeplinkType.OVERSEAS ->
            response.regionPath

        else ->
            response.id
    }

    private fun getRegionType(response: GetDeeplinkInfoService.DeeplinkInfoResponse): DeeplinkType? {
        val regionPath = response.regionPath ?: return null
        // split always yields at least one element, so first never throws. For a path "la1ere_x"
        // the prefix is "la1ere", and a path without "_" is compared whole.
        val overseasId = regionPath.split("_").first()
        return if (overseasId == "la1ere") {
            // Overseas region paths start with "la1ere"
            DeeplinkType.OVERSEAS
        } else {
            DeeplinkType.REGION
        }
    }

    companion object

}
