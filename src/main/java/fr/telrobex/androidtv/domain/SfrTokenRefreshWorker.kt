package fr.telrobex.androidtv.domain

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import unnamed.Logger
import unnamed.SfrAuthenticationUseCase

class SfrTokenRefreshWorker(
    appContext: Context,
    workerParams: WorkerParameters,
    private val sfrAuthenticationUseCase: SfrAuthenticationUseCase
) : CoroutineWorker(appContext, workerParams) {

    override suspend fun doWork(): Result {
        return try {
            // Any exception ends this run as a failure, not a retry; the cause is only logged.
            sfrAuthenticationUseCase.refreshToken()
            Result.success()
        } catch (e: Exception) {
            Logger.d(e)
            Result.failure()
        }
    }
}
