package fr.telrobex.yatta.data.device.factory

import com.urbanairship.UAirship
import fr.telrobex.yatta.data.device.entity.DeviceEntity
import fr.telrobex.yatta.data.device.mapper.DeviceEntityBroadcastMapper
import fr.telrobex.yatta.data.remoteConfig.RemoteConfig
import io.reactivex.Observable
import kotlinx.coroutines.rx2.rxSingle
import org.koin.java.KoinJavaComponent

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
        // a device entity; the mapper always reads the app's remote config (the suspend form the
        // mapper takes), not the emitted value.
        return remoteConfig.asObservable()
                .onErrorReturn { remoteConfig }
                .flatMapSingle { rxSingle { deviceEntityBroadcastMapper.transform(KoinJavaComponent.get<fr.telrobex.common.data.remoteconfig.RemoteConfig>(fr.telrobex.common.data.remoteconfig.RemoteConfig::class.java)) } }
                .map { it.apply { this.channelId = uAirship.channel.id ?: return@apply } }
    }

    companion object
}
