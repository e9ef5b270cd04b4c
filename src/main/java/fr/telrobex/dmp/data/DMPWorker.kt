/*
 * Runs one DMP event send as a background WorkManager job, taking the event and configuration
 * strings from its input data.
 */
package fr.telrobex.dmp.data

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import fr.telrobex.dmp.DMPManager

class DMPWorker(appContext: Context, workerParams: WorkerParameters) :
    CoroutineWorker(appContext, workerParams) {

    override suspend fun doWork(): ListenableWorker.Result {
        val event = inputData.getString("fr.telrobex.dmp.event")
        val dmpConfiguration = inputData.getString("fr.telrobex.dmp.config")
        return try {
            // A missing input key throws here, and like any send exception it ends the work as
            // failure, not retry.
            DMPManager.sendEvent(dmpConfiguration!!, event!!)

            ListenableWorker.Result.success()
        } catch (e: Exception) {
            ListenableWorker.Result.failure()
        }
    }
}
