/*
 * Builds a DeviceEntity from three remote-config keys and turns each null into an empty string;
 * channelId keeps its default and currentAppVersion comes from the build.
 */
package fr.telrobex.yatta.data.device.mapper

import fr.telrobex.common.data.remoteconfig.RemoteConfig
import fr.telrobex.yatta.data.device.entity.DeviceEntity
import fr.telrobex.yatta.data.remoteConfig.RemoteConfigKey

class DeviceEntityBroadcastMapper() {
    suspend fun transform(remoteConfig: RemoteConfig): DeviceEntity {
        // A new entity on each call, so results from separate calls never share state.
        val deviceEntity = DeviceEntity()
        deviceEntity.apply {
            minMandatoryAppVersion =
                remoteConfig.coGet(RemoteConfigKey.NewMinMandatoryAppVersion) ?: ""
            minRecommendedAppVersion =
                remoteConfig.coGet(RemoteConfigKey.NewMinRecommendedAppVersion) ?: ""
            updateAppText =
                remoteConfig.coGet(RemoteConfigKey.UpdateAppText) ?: ""
        }
        return deviceEntity
    }
}
