package fr.telrobex.yatta.data.device.factory

import com.urbanairship.UAirship
import fr.telrobex.yatta.data.device.entity.DeviceEntity
import fr.telrobex.yatta.data.device.mapper.DeviceEntityBroadcastMapper
import fr.telrobex.yatta.data.remoteConfig.RemoteConfig
import io.reactivex.Observable

/**
 * Cloud data store
 */
class CloudDeviceDatastore(private val remoteConfig: RemoteConfig,
                           private val deviceEntityBroadcastMapper: DeviceEntityBroadcastMapper,
                           private val uAirship: UAirship) {

    /**
     * get remote config device values
     * @return device entity
     */
    fun getRemoteConfigDeviceValues(): Observable<DeviceEntity> {
        // A failed config stream falls back to the current remoteConfig, so subscribers still get
        // a device entity; the mapper always reads remoteConfig, not the emitted value.
        return remoteConfig.asObservable()
                .onErrorReturn { remoteConfig }
                .map { deviceEntityBroadcastMapper.transform(remoteConfig) }
                .map { it.apply { this.channelId = uAirship.channel.id ?: return@apply } }
    }

    companion object
}
