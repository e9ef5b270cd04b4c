/*
 * Fetches deeplink info for an id from the service on the default dispatcher and turns the
 * response into a DeeplinkInfo. The JSON item type is mapped to a DeeplinkType, and that type then
 * decides which response field becomes the link text. A failed call, an unmapped type or missing
 * link text all give null instead of an error. Failures are only logged at debug level.
 */
package fr.telrobex.common.data.repositories

import fr.telrobex.common.data.models.JsonItemType
import fr.telrobex.common.domain.DeeplinkInfo
import fr.telrobex.common.domain.DeeplinkType
import fr.telrobex.common.domain.repositories.DeeplinkInfoRepository
import fr.telrobex.common.provider.DispatcherProvider
import fr.telrobex.common.domain.models.Either
import kotlinx.coroutines.withContext
import timber.log.Timber

class DeeplinkInfoRepositoryImpl(
    private val deeplinkService: GetDeeplinkInfoService,
    private val platform: String,
    private val dispatcherProvider: DispatcherProvider
) : DeeplinkInfoRepository {

    override suspend fun getDeepLinkInfo(infoId: String): DeeplinkInfo? {
        return withContext(dispatcherProvider.default) {
            // Either is matched as Success or Failure, and the value of this when becomes the
            // result of the withContext block.
            when (val info = deeplinkService.getInfo(infoId, platform)) {
                is Either.Success -> {
                    // The labelled return on the else branch leaves the whole withContext block
                    // with null, so any type outside the nine listed builds no DeeplinkInfo.
                    val type = when (info.value.type) {
                        JsonItemType.PROGRAM -> DeeplinkType.PROGRAM
                        // FEUILLETON counts as a program, so its link text is also taken from
                        // programPath.
                        JsonItemType.FEUILLETON -> DeeplinkType.PROGRAM
                        JsonItemType.CHANNEL -> DeeplinkType.CHANNEL
                        JsonItemType.PARTNER -> DeeplinkType.PARTNER
                        JsonItemType.CATEGORY -> DeeplinkType.CATEGORY
                        JsonItemType.SUBCATEGORY -> DeeplinkType.SUB_CATEGORY
                        JsonItemType.COLLECTION -> DeeplinkType.COLLECTION
                        JsonItemType.REGION -> DeeplinkType.REGION
                        JsonItemType.EVENT -> DeeplinkType.EVENT
                        else -> return@withContext null
                    }
                    // If the field chosen for this type is null, the block returns null as well.
                    val infoText = info.value.pickLinkText(type) ?: return@withContext null
                    // The season string is parsed leniently: "3" gives 3, while "S3" or a missing
                    // saison gives a null season.
                    DeeplinkInfo(infoText, type, info.value.saison?.toIntOrNull())
                }
                is Either.Failure -> {
                    Timber.d(info.throwable)
                    null
                }
            }
        }
    }

    /**
     * PROGRAM takes programPath, REGION takes regionPath, and CATEGORY, SUB_CATEGORY and EVENT
     * take urlComplete. CHANNEL, PARTNER and COLLECTION fall through to id.
     */
    private fun GetDeeplinkInfoService.DeeplinkInfoResponse.pickLinkText(type: DeeplinkType): String? {
        return when (type) {
            DeeplinkType.PROGRAM -> programPath
            DeeplinkType.REGION -> regionPath
            DeeplinkType.CATEGORY, DeeplinkType.SUB_CATEGORY, DeeplinkType.EVENT -> urlComplete
            else -> id
        }
    }
}
