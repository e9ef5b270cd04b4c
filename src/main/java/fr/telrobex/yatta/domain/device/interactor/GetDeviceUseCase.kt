/*
 * Callable wrapper that suspends on the repository's getDevice and passes back its result, which
 * may be null.
 */
package fr.telrobex.yatta.domain.device.interactor

import fr.telrobex.yatta.domain.device.Device
import fr.telrobex.yatta.domain.device.repository.DeviceRepository

class GetDeviceUseCase(private val deviceRepository: DeviceRepository) {

    suspend operator fun invoke(): Device? = deviceRepository.getDevice()
}
