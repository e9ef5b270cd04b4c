/*
 * Resolves a web path that no fixed route matched into a DeeplinkData by asking a repository what
 * the path points to. handleNotRecognizedPath chooses the lookup, getAction turns the returned
 * type into a route path, and getData builds the extras. When the lookup returns nothing, the
 * result falls back to the home route with no extras.
 */
package fr.telrobex.yatta.presentation.presenter.deeplinks

import fr.telrobex.common.domain.DeeplinkInfo
import fr.telrobex.common.domain.DeeplinkType
import fr.telrobex.common.domain.repositories.GetDeeplinkInfoRepository
import fr.telrobex.common.domain.repositories.GetLastDiffusionRepository
import fr.telrobex.yatta.presentation.internal.Deeplinks

class DefaultWebDeeplinkParser(
    private val deeplinkInfoRepository: GetDeeplinkInfoRepository,
    private val getLastDiffusionRepository: GetLastDiffusionRepository
) {

    companion object {
        private const val SEASON_SEPARATION = "-"
    }

    suspend fun handleNotRecognizedPath(
        pathSegments: List<String>,
        url: String
    ): DeeplinkData {
        // A first segment of "deeplink" means the last segment is an id for the last-diffusion
        // lookup. Otherwise all segments joined with underscores form the key, so [a, b, saison-3]
        // gives a_b_saison-3. first() throws on an empty list.
        val deeplinkInfo =
            if (pathSegments.first() != "deeplink") {
                deeplinkInfoRepository.getDeepLinkInfo(pathSegments.joinToString("_"))
            } else {
                getLastDiffusionRepository.getLastDiffusion(pathSegments.last())
            }

        return if (deeplinkInfo != null) {
            val action = getAction(deeplinkInfo.type)
            val data = getData(pathSegments, deeplinkInfo)
            DeeplinkData(action, url, data)
        } else {
            DeeplinkData(
                Deeplinks.HOME.path,
                url
            )
        }
    }

    private fun getData(
        pathSegments: List<String>,
        deeplinkInfo: DeeplinkInfo
    ): Map<DeeplinkData.Data, String?> {
        return when (deeplinkInfo.type) {
            // Season data comes from the path rather than from deeplinkInfo.id: [a, b, saison-3]
            // gives CONTENT_ID a_b and SEASON_NUMBER 3. At least two segments are required here.
            DeeplinkType.SEASON -> mapOf(
                DeeplinkData.Data.CONTENT_ID to "${pathSegments[0]}_${pathSegments[1]}",
                DeeplinkData.Data.SEASON_NUMBER to pathSegments.last().split(SEASON_SEPARATION).last()
            )
            else -> mapOf(DeeplinkData.Data.CONTENT_ID to deeplinkInfo.id)
        }
    }

    /**
     * Maps each listed type to its route and returns that route's path string; any other type goes
     * to HOME.
     */
    private fun getAction(type: DeeplinkType) =
        when (type) {
            DeeplinkType.SEASON -> Deeplinks.SEASON
            DeeplinkType.CHANNEL -> Deeplinks.CHANNEL
            DeeplinkType.CATEGORY -> Deeplinks.CATEGORY
            DeeplinkType.SUB_CATEGORY -> Deeplinks.SUB_CATEGORY
            DeeplinkType.PROGRAM -> Deeplinks.PROGRAM
            DeeplinkType.REGION -> Deeplinks.REGION
            DeeplinkType.OVERSEAS -> Deeplinks.OVERSEAS
            DeeplinkType.EVENT -> Deeplinks.EVENT
            DeeplinkType.COMPOSITE -> Deeplinks.COMPOSITE
            DeeplinkType.VIDEO -> Deeplinks.VIDEO
            else -> Deeplinks.HOME
        }.path
}
