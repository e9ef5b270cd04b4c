/*
 * Implementation that ignores the given WorkManager, so invoking it schedules no work.
 */
package fr.telrobex.androidtv.common.domain.usecases

import androidx.work.WorkManager

/**
 * No-op implementation of [CreateEngageWorkerUseCase].
 */
class NoOpCreateEngageWorkerUseCase : CreateEngageWorkerUseCase {
    override operator fun invoke(workManager: WorkManager) {
        // No-op
    }
}
