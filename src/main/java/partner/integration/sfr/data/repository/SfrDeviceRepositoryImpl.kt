package partner.integration.sfr.data.repository

import partner.integration.sfr.data.mapper.DeviceMapper
import partner.integration.sfr.data.provider.DeviceContentProvider
import partner.integration.sfr.domain.model.Device
import partner.integration.sfr.domain.repository.SfrDeviceRepository

/**
 * Repository implementation for retrieving device data using a ContentProvider.
 *
 * @property contentProvider Provides access to raw device data.
 * @property deviceMapper Maps cursor data to [Device] domain model.
 */
class SfrDeviceRepositoryImpl(
    private val contentProvider: DeviceContentProvider,
    private val deviceMapper: DeviceMapper
) : SfrDeviceRepository {

    /**
     * Retrieves a single [Device] object if available.
     *
     * @return A [Device] domain model or `null` if not found.
     */
    override fun getDevice(): Device? {
        // A missing cursor is treated the same as no device.
        val cursor = contentProvider.queryDevice() ?: return null
        return cursor.use {
            // Only the first row is read; an empty cursor gives null, and use closes the cursor
            // even if the mapper throws.
            if (it.moveToFirst()) {
                deviceMapper.fromCursor(it)
            } else {
                null
            }
        }
    }
}
