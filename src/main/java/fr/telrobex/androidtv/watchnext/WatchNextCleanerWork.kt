package fr.telrobex.androidtv.watchnext

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import fr.telrobex.androidtv.watchnext.domain.WatchNextCleaner

class WatchNextCleanerWork(
    appContext: Context,
    workerParams: WorkerParameters,
    private val watchNextChannelWrapper: WatchNextChannelWrapper,
) : CoroutineWorker(appContext, workerParams) {

    override suspend fun doWork(): Result {
        // Any result other than Success counts as failure, and WorkManager does not retry a failed
        // result.
        return when (watchNextChannelWrapper.deleteOutdatedItem()) {
            is WatchNextCleaner.Success -> Result.success()
            else -> Result.failure()
        }
    }
}
