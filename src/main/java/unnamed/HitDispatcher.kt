/*
 * Turns each hit into a background upload. onHit hands the work to a single worker thread, which
 * merges device and app details, the advertising id when consent allows, visit identifiers and a
 * timestamp with the hit's own items into one string map. That map is encoded as a query string
 * and enqueued as a WorkManager request for SendWorker. release stops the worker thread from
 * accepting further hits.
 */
package unnamed

import android.content.Context
import androidx.annotation.VisibleForTesting
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkRequest
import fr.telrobex.maxwell.work.SendWorker
import java.util.HashMap
import java.util.concurrent.Executors

internal class HitDispatcher(
    context: Context,
    private val configuration: Configuration,
    private val identifierProvider: IdentifierProvider
) : HitCallback {

    private val context = context.applicationContext
    /**
     * A single thread runs hits one at a time in arrival order, so identifier lookups and enqueues
     * never overlap.
     */
    private val executor = Executors.newSingleThreadExecutor()

    override fun onHit(hit: HashMapProvider) {
        // onHit returns at once; after release, execute throws RejectedExecutionException.
        executor.execute {
            val params = buildParams(hit)
            val workRequest = buildWorkRequest(configuration, params)
            enqueue(workRequest)
        }
    }

    @VisibleForTesting
    fun buildParams(hit: HashMapProvider): HashMap<String, String> {
        val params = hashMapOf(
            configuration.device.type().toPair(),
            configuration.device.brand().toPair(),
            configuration.device.model().toPair(),
            configuration.device.osName().toPair(),
            configuration.device.osVersion().toPair(),
            configuration.offer.toPair(),
            configuration.product.toPair()
        )

        // The advertising id is sent only with ENABLED consent and a non-null id.
        if (configuration.userConsent == ExemptionStatus.ENABLED) {
            configuration.advertisingId?.let { addItem(params, AdvertisingIdItem(it)) }
        }
        AppInfo.getVersionName(context)?.let { addItem(params, AppVersion(it)) }

        val buildInfo = AppInfo.getBuildInfo(context, configuration.device.type())
        addItem(params, DeviceItem(buildInfo.device()))
        addItem(params, HeightProperty(buildInfo.height()))

        val visitId = identifierProvider.getIdentifier(VisitType.VISIT, configuration.userConsent)
        addItem(params, createItem(VisitType.VISIT, visitId.identifier))
        // Records whether the visit identifier was newly generated; the unique visit's flag is not
        // sent.
        addItem(params, StartFlag(visitId.newlyGenerated))

        val uniqueVisitId = identifierProvider.getIdentifier(VisitType.UNIQUE_VISIT, configuration.userConsent)
        addItem(params, createItem(VisitType.UNIQUE_VISIT, uniqueVisitId.identifier))

        addItem(params, Timestamp())
        // Hit items go in last, so they overwrite any base parameter with the same key.
        params.putAll(hit.items.map { it.toPair() })
        return params
    }

    @VisibleForTesting
    fun buildWorkRequest(configuration: Configuration, items: HashMap<String, String>): WorkRequest {
        val url = configuration.environment.url()
        val query = QueryStringBuilder.toQueryString(items)
        // CONNECTED makes WorkManager wait for network, the tag groups these requests, and the
        // input data carries url, query and method name as strings.
        return OneTimeWorkRequest.Builder(SendWorker::class.java)
            .setConstraints(
                Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .build()
            )
            .addTag("fr.telrobex.maxwell.work")
            .setInputData(
                Data.Builder()
                    .putString("fr.telrobex.maxwell.key_url", url)
                    .putString("fr.telrobex.maxwell.key_query", query)
                    .putString("fr.telrobex.maxwell.key_request_method", configuration.requestMethod.name)
                    .build()
            )
            .build()
    }

    @VisibleForTesting
    fun enqueue(request: WorkRequest) {
        // WorkManager persists the request and runs it once its constraints are met.
        WorkManager.getInstance(context).enqueue(request)
    }

    override fun release() {
        // Hits already queued still run; later onHit calls are rejected.
        executor.shutdown()
    }

    /**
     * Stores the formatted value under the item's key, replacing any earlier value for that key.
     */
    private fun addItem(map: HashMap<String, String>, item: KeyValueItem<*>) {
        map[item.key] = item.getFormattedValue()
    }

    private fun createItem(type: VisitType, value: String): KeyValueItem<String> = when (type) {
        VisitType.VISIT -> VisitIdentifier(value)
        VisitType.UNIQUE_VISIT -> UniqueVisitIdentifier(value)
    }

    companion object {}
}
