/*
 * Reads device settings from RemoteConfig on the IO dispatcher and turns them into a DeviceEntity
 * through DeviceEntityBroadcastMapper. The version-storage methods have no remote store and throw
 * IllegalStateException.
 */
package fr.telrobex.yatta.data.device.factory

import fr.telrobex.common.data.remoteconfig.RemoteConfig
import fr.telrobex.common.provider.DispatcherProvider
import fr.telrobex.yatta.data.device.entity.DeviceEntity
import fr.telrobex.yatta.data.device.mapper.DeviceEntityBroadcastMapper
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class RemoteDeviceDataSource(
    private val remoteConfig: RemoteConfig,
    private val mapper: DeviceEntityBroadcastMapper,
    dispatcherProvider: DispatcherProvider,
) : DeviceDataSource {
    /**
     * Resolved once at construction and reused for every remote-config read.
     */
    private val ioDispatcher: CoroutineDispatcher = dispatcherProvider.io

    override suspend fun setLastAppVersion(version: String): Boolean {
        throw IllegalStateException(METHOD_NOT_CLOUD)
    }

    override suspend fun getLastAppVersion(): String {
        throw IllegalStateException(METHOD_NOT_CLOUD)
    }

    override suspend fun getRemoteConfigDeviceValues(): DeviceEntity{
        // Runs the mapper's remote-config reads on the IO dispatcher, then hands the built entity
        // back to the caller's context.
        return withContext(ioDispatcher) {
            return@withContext mapper.transform(remoteConfig)
        }
    }
    companion object {
        const val METHOD_NOT_CLOUD = "This method does not have a cloud data store yet"
    }
}
