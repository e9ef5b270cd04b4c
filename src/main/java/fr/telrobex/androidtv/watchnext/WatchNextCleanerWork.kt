package fr.telrobex.androidtv.watchnext

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import unnamed.Cleaned
import unnamed.WatchNextChannelWrapper

class WatchNextCleanerWork(
    appContext: Context,
    workerParams: WorkerParameters,
    private val watchNextChannelWrapper: WatchNextChannelWrapper,
) : CoroutineWorker(appContext, workerParams) {

    override suspend fun doWork(): Result {
        // Any result other than Cleaned counts as failure, and WorkManager does not retry a failed
        // result.
        return when (watchNextChannelWrapper.clean()) {
            is Cleaned -> Result.success()
            else -> Result.failure()
        }
    }
}
