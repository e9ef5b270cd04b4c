/*
 * Reads the live-ads setting from RemoteConfig as a JSON string and parses it into a LiveAdsDto.
 */
package fr.telrobex.yatta.data.remoteConfig

import fr.telrobex.common.data.utils.logException
import fr.telrobex.yatta.data.internal.dto.LiveAdsDto
import fr.telrobex.login.core.data.libs.gson.GsonUtils

class RemoteConfigLiveTransformer {

    internal fun getLiveAdsDto(remoteConfig: RemoteConfig): LiveAdsDto {
        return transformLiveAdsDto(remoteConfig.getString("android_liveAdsEnabled"))
    }

    private fun transformLiveAdsDto(json: String): LiveAdsDto {
        return try {
            GsonUtils.gson.fromJson(json, LiveAdsDto::class.java)
        } catch (exception: Exception) {
            // A parse exception is logged, and a default-constructed LiveAdsDto is returned
            // instead of propagating the exception.
            logException(exception)
            LiveAdsDto()
        }
    }
}
