/*
 * Suspending source of Device data; both calls are marked callable from any thread and may return
 * null.
 */
package fr.telrobex.yatta.domain.device.repository

import androidx.annotation.AnyThread
import fr.telrobex.yatta.domain.device.Device

interface DeviceRepository {

    @AnyThread
    suspend fun getDevice(): Device?

    @AnyThread
    suspend fun shouldDisplayUpdatePopin(): Device?
}
