/*
 * Single-method contract invoked with a WorkManager; implementations choose what to schedule.
 */
package fr.telrobex.androidtv.common.domain.usecases

import androidx.work.WorkManager

fun interface CreateEngageWorkerUseCase {
    operator fun invoke(workManager: WorkManager)
}
