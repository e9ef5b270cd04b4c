/*
 * Callable wrapper that forwards to the repository's shouldDisplayUpdatePopin and hands back a
 * Device, or null, rather than a boolean.
 */
package fr.telrobex.yatta.domain.device.interactor

import fr.telrobex.yatta.domain.device.Device
import fr.telrobex.yatta.domain.device.repository.DeviceRepository

class ShouldDisplayUpdateVersionUseCase(private val deviceRepository: DeviceRepository) {

    suspend operator fun invoke(): Device? = deviceRepository.shouldDisplayUpdatePopin()
}
