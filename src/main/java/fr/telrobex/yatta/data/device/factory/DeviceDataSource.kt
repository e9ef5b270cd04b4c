/*
 * Contract for device data; LocalDeviceDataSource and RemoteDeviceDataSource each implement part
 * of it and throw IllegalStateException for the rest.
 */
package fr.telrobex.yatta.data.device.factory

import fr.telrobex.yatta.data.device.entity.DeviceEntity

interface DeviceDataSource {
    suspend fun setLastAppVersion(version: String): Boolean
    suspend fun getLastAppVersion(): String
    suspend fun getRemoteConfigDeviceValues(): DeviceEntity
}
