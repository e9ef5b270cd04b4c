/*
 * Runs as a WorkManager coroutine job that asks SfrAuthenticationUseCase to refresh the token when
 * it has expired.
 */
package fr.telrobex.androidtv.domain

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import fr.telrobex.androidtv.user.domain.usecases.SfrAuthenticationUseCase
import timber.log.Timber

internal class SfrTokenRefreshWorker(
    appContext: Context,
    workerParams: WorkerParameters,
    private val sfrAuthenticationUseCase: SfrAuthenticationUseCase
) : CoroutineWorker(appContext, workerParams) {

    override suspend fun doWork(): Result {
        return try {
            sfrAuthenticationUseCase.refreshTokenIfExpired()
            Result.success()
        } catch (e: Exception) {
            // Any exception is logged at debug level and turned into failure, which WorkManager
            // does not retry.
            Timber.d(e)
            Result.failure()
        }
    }
}
