package partner.integration.sfr.domain.repository

import partner.integration.sfr.domain.model.Device

interface SfrDeviceRepository {
    /**
     * The device is nullable, so callers must handle having no device.
     */
    fun getDevice(): Device?
}
