/*
 * On a TV programs-initialization broadcast or a package replacement, schedules two periodic jobs
 * with WorkManager: a default channel update every 20 minutes and a watch-next cleanup once a day.
 * Other intents are ignored.
 */
package fr.telrobex.androidtv.common.data

import android.content.Context
import android.content.Intent

import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager

import fr.telrobex.androidtv.androidtvchannel.DefaultChannelUpdateWorker
import fr.telrobex.androidtv.common.domain.AppInstalledListener
import fr.telrobex.androidtv.watchnext.WatchNextCleanerWork

import java.util.concurrent.TimeUnit

internal open class DefaultAppInstalledListener : AppInstalledListener {

    private fun schedulePeriodicChannelUpdate(context: Context) {
        // 20 minutes is above WorkManager's 15-minute minimum for periodic work.
        val updateDefaultChannelWork = PeriodicWorkRequestBuilder<DefaultChannelUpdateWorker>(
            20, TimeUnit.MINUTES
        ).build()

        // Unique work with UPDATE means repeated broadcasts refresh the existing request under
        // this name instead of enqueuing a second one.
        WorkManager.getInstance(context).enqueueUniquePeriodicWork(
            UPDATE_CHANNEL_WORK_NAME,
            ExistingPeriodicWorkPolicy.UPDATE,
            updateDefaultChannelWork
        )
    }

    private fun scheduleWatchNextCleanup(context: Context) {
        // Built with no constraints, so the cleanup may run under any device conditions.
        val constraints = Constraints.Builder()
            .build()

        val watchNextCleanerWork = PeriodicWorkRequestBuilder<WatchNextCleanerWork>(
            1, TimeUnit.DAYS
        )
            .setConstraints(constraints)
            .build()

        WorkManager.getInstance(context).enqueueUniquePeriodicWork(
            CLEAN_WATCH_NEXT_WORK_NAME,
            ExistingPeriodicWorkPolicy.UPDATE,
            watchNextCleanerWork
        )
    }

    override fun onInstall(context: Context, intent: Intent) {
        // Compares the action string; a null action is not in the list, so it also returns early.
        if (intent.action !in listOf("android.media.tv.action.INITIALIZE_PROGRAMS", Intent.ACTION_PACKAGE_REPLACED))
            return

        schedulePeriodicChannelUpdate(context)
        scheduleWatchNextCleanup(context)
    }
    companion object {
        private const val UPDATE_CHANNEL_WORK_NAME = "UPDATE_DEFAULT_CHANNEL"
        private const val CLEAN_WATCH_NEXT_WORK_NAME = "CLEAN_WATCH_NEXT"
    }
}
