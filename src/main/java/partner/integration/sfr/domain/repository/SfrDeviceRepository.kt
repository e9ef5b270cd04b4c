package partner.integration.sfr.domain.repository

import partner.integration.sfr.domain.model.Device

interface SfrDeviceRepository {
    /**
     * device is nullable, so callers must handle having no device.
     */
    val device: Device?
}
