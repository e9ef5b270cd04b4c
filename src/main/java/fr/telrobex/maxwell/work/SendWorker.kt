/*
 * Runs as a WorkManager job that sends one HTTP request built from its input data and turns the
 * outcome into a work result: success only when connect returns true, failure on false or on any
 * exception.
 */
package fr.telrobex.maxwell.work

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import java.net.URL
import fr.telrobex.maxwell.network.NetworkRepositoryImpl

class SendWorker(context: Context, private val params: WorkerParameters) : Worker(context, params) {

    override fun doWork(): Result {
        // Any exception, including the one the URL constructor throws when the URL key is absent,
        // returns failure directly from inside the try.
        return if (try {
                val url = params.inputData.getString("fr.telrobex.maxwell.key_url")
                val query = params.inputData.getString("fr.telrobex.maxwell.key_query")
                val requestMethod = params.inputData.getString("fr.telrobex.maxwell.key_request_method")
                    ?: "GET"
                NetworkRepositoryImpl().connect(
                    URL(url),
                    requestMethod,
                    query
                )
            } catch (e: Exception) {
                return Result.failure()
            }) Result.success() else Result.failure()
    }

    companion object
}
