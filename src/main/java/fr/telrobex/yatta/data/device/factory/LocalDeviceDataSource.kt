/*
 * Persists the last app version string through SharedPreferencesManager under one fixed key.
 * Remote-config values have no local store, so that call throws IllegalStateException.
 */
package fr.telrobex.yatta.data.device.factory

import com.telrobex.manager.SharedPreferencesManager
import fr.telrobex.yatta.data.device.entity.DeviceEntity

class LocalDeviceDataSource(
    private val manager: SharedPreferencesManager,
) : DeviceDataSource {

    override suspend fun setLastAppVersion(version: String): Boolean =
        manager.coStoreString(LAST_APP_VERSION_KEY, version)

    override suspend fun getLastAppVersion(): String =
        manager.coGetString(LAST_APP_VERSION_KEY, "") ?: ""


    override suspend fun getRemoteConfigDeviceValues(): DeviceEntity {
        throw IllegalStateException(noLocalStoreMessage)
    }
    companion object {
        private const val LAST_APP_VERSION_KEY: String = "last_version_app_version"
        private const val noLocalStoreMessage = "This method does not have a local data store yet"
    }
}
