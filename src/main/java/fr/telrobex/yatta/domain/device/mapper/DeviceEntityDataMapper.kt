/*
 * Copies a DeviceEntity's version, text and channel fields into a freshly built Device.
 */
package fr.telrobex.yatta.domain.device.mapper

import fr.telrobex.yatta.data.device.entity.DeviceEntity
import fr.telrobex.yatta.domain.device.Device

class DeviceEntityDataMapper {

    fun transform(deviceEntity: DeviceEntity):  Device {
        // Neither display flag is set here, so both keep their default of false.
        val device =  Device()
        device.minRecommendedAppVersion = deviceEntity.minRecommendedAppVersion
        device.minMandatoryAppVersion = deviceEntity.minMandatoryAppVersion
        device.updateAppText = deviceEntity.updateAppText
        // The entity's channelId lands in urbanChannelId.
        device.urbanChannelId = deviceEntity.channelId
        return device
    }
}
