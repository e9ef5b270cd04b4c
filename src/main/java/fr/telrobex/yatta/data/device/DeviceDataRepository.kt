package fr.telrobex.yatta.data.device

import androidx.annotation.VisibleForTesting

import fr.telrobex.common.provider.DispatcherProvider
import fr.telrobex.yatta.BuildConfig
import fr.telrobex.yatta.data.device.factory.LocalDeviceDataSource
import fr.telrobex.yatta.data.device.factory.RemoteDeviceDataSource
import fr.telrobex.yatta.domain.device.Device
import fr.telrobex.yatta.domain.device.mapper.DeviceEntityDataMapper
import fr.telrobex.yatta.domain.device.repository.DeviceRepository

import kotlin.math.min

import kotlinx.coroutines.withContext

/**
 * Our implementation of [DeviceRepository].
 */
class DeviceDataRepository(
    private val localDeviceDataSource: LocalDeviceDataSource,
    private val remoteDeviceDataSource: RemoteDeviceDataSource,
    private val deviceEntityDataMapper: DeviceEntityDataMapper,
    dispatcherProvider: DispatcherProvider
) : DeviceRepository {
    /**
     * Remote config fetching and mapping run on the default dispatcher.
     */
    private val dispatcher = dispatcherProvider.default

    override suspend fun getDevice(): Device = withContext(dispatcher) {
        remoteDeviceDataSource.getRemoteConfigDeviceValues().run {
            deviceEntityDataMapper.transform(this)
        }
    }

    /**
     * Both flags are computed against the remote minimum versions and set on the returned device.
     */
    override suspend fun shouldDisplayUpdatePopin(): Device = withContext(dispatcher) {
        val entityDevice = getDevice()
        val appVersion = BuildConfig.VERSION_NAME
        val shouldDisplayMandatoryUpdate =
            checkForUpdate(appVersion, entityDevice.minMandatoryAppVersion)
        val shouldDisplayMajorUpdate =
            checkForUpdate(appVersion, entityDevice.minRecommendedAppVersion)
        entityDevice.apply {
            this.shouldDisplayMandatoryUpdate = shouldDisplayMandatoryUpdate
            this.shouldDisplayMajorUpdate = shouldDisplayMajorUpdate
        }
        when {
            // Mandatory is checked first, so when both flags are true, the mandatory minimum is
            // the version stored.
            shouldDisplayMandatoryUpdate -> localDeviceDataSource.setLastAppVersion(entityDevice.minMandatoryAppVersion)
            shouldDisplayMajorUpdate -> localDeviceDataSource.setLastAppVersion(entityDevice.minRecommendedAppVersion)
        }
        entityDevice
    }

    /**
     * This method parses first the parameters, then checks if for each part is greater.
     * In order to know if an update is available, the initial version should be smaller
     * than the min version from the remote config.
     *
     * Examples:
     * The initial version is 11.11.1 and the min version from the remote config is 11.12.5 so this
     * means that version 11.12 introduced a major update, thus need to update the popin to the
     * user.
     * The initial version is 17.0 and the min version from the remote config is 17.0.1 so this
     * means that we need to update the app since it's "not recent enough".
     *
     * @param oldVersionName initial version
     * @param newVersionName min version from the remote config
     * @return true if the update is available or not, false otherwise
     */
    @VisibleForTesting
    internal fun checkForUpdate(oldVersionName: String, newVersionName: String): Boolean {
        // A blank version on either side means no update (returns false).
        if (oldVersionName.isNotBlank() && newVersionName.isNotBlank()) {
            // Any suffix after the first "-" is dropped, so "17.0.1-beta" compares as "17.0.1".
            val oldVersion =
                oldVersionName.run { takeIf { contains("-") }?.substringBefore("-") ?: this }
            val newVersion =
                newVersionName.run { takeIf { contains("-") }?.substringBefore("-") ?: this }
            val oldVersionList = oldVersion.split(".")
            val newVersionList = newVersion.split(".")
            var shouldUpdate = false
            // Set once a differing part has decided the comparison
            var decided = false
            run {
                // Only the parts both versions have are compared, left to right. The first
                // differing part decides. With 11.11.1 vs 11.12.5, 11 < 12 gives true.
                val min = min(oldVersionList.size, newVersionList.size)
                var i = 0
                while (i < min) {
                    val oldVersionPart = oldVersionList[i]
                    val newVersionPart = newVersionList[i]
                    // A part that is not an integer throws NumberFormatException.
                    val oldVersionPartInt = oldVersionPart.toInt()
                    val newVersionPartInt = newVersionPart.toInt()
                    if (oldVersionPartInt < newVersionPartInt) {
                        shouldUpdate = true
                        decided = true
                        break
                    } else if (oldVersionPartInt > newVersionPartInt) {
                        decided = true
                        break
                    }
                    i++
                }
            }
            // If all common parts match, a remote version with more parts means an update. 17.0 vs
            // 17.0.1 gives true, and 17.0.1 vs 17.0 gives false.
            return if (!decided && oldVersionList.size != newVersionList.size) {
                (oldVersionList.size < newVersionList.size)
            } else {
                shouldUpdate
            }
        }
        return false
    }
}
