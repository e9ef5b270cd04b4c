/*
 * Computes how far through its duration something is at the current time, as a percentage.
 */
package fr.telrobex.yatta.domain.section.mapper

import fr.telrobex.common.provider.TimeProvider
import java.util.concurrent.TimeUnit

class ProgressCalculator(private val timeProvider: TimeProvider) {

    fun getProgress(beginDate: Long, durationInMinutes: Long): Int {
        // Example: 30 of 60 minutes elapsed gives 50; the result is not clamped, so it goes
        // negative before the start and past 100 after the end.
        return if (beginDate > 0 && durationInMinutes > 0) ((timeProvider.get() - beginDate) * 100 / TimeUnit.MINUTES.toMillis(
            durationInMinutes
        )).toInt() else 0
    }
}
