/*
 * Schedules GetPublicIdService as one uniquely named periodic WorkManager job, hands the new
 * request id to ServiceUIID for its listeners, and cancels that job by the same name.
 */
package fr.telrobex.login.core.service

import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import java.util.concurrent.TimeUnit

class PublicIdServiceRepositoryImpl(private val workManager: WorkManager) :
    PublicIdRepository {

    override fun launchPublicIdService() {
        val workRequest = PeriodicWorkRequestBuilder<GetPublicIdService>(3, TimeUnit.MINUTES).build()
        // REPLACE cancels any job already queued under workName, so each launch restarts the
        // schedule.
        workManager.enqueueUniquePeriodicWork(
            workName,
            ExistingPeriodicWorkPolicy.REPLACE,
            workRequest
        )

        ServiceUIID.setUUID(workRequest.id)
    }

    override fun cancelPublicIdService() {
        workManager.cancelUniqueWork(workName)
    }


    companion object {
        private const val workName = "GetPublicIdService"
    }
}
