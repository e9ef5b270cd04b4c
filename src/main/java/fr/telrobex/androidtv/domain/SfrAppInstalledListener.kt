/*
 * On install, schedules a daily SFR token refresh worker under a fixed unique work name, then runs
 * the default install handling.
 */
package fr.telrobex.androidtv.domain

import android.content.Context
import android.content.Intent
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import fr.telrobex.androidtv.common.data.DefaultAppInstalledListener
import java.util.concurrent.TimeUnit

internal class SfrAppInstalledListener : DefaultAppInstalledListener() {

    override fun onInstall(context: Context, intent: Intent) {
        // No constraints are set, so the worker does not wait for network or charging.
        val constraints = Constraints.Builder().build()

        PeriodicWorkRequest.Builder(SfrTokenRefreshWorker::class.java, 1, TimeUnit.DAYS)
            .setConstraints(constraints)
            .build().let {
                // With UPDATE, a repeated install keeps the one existing unique work and updates
                // its definition instead of adding a second periodic job.
                WorkManager
                    .getInstance(context)
                    .enqueueUniquePeriodicWork(TOKEN_EXPIRATION_WORK_NAME, ExistingPeriodicWorkPolicy.UPDATE, it)
            }

        super.onInstall(context, intent)
    }

    companion object {
        const val TOKEN_EXPIRATION_WORK_NAME = "CHECK_SFR_TOKEN_EXPIRATION"
    }
}
