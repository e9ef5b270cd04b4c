/*
 * Keeps a DeviceRepository passed to its constructor as a private property.
 */
package unnamed

import fr.telrobex.yatta.domain.device.repository.DeviceRepository

class DeviceRepositoryHolder(private val deviceRepository: DeviceRepository)
