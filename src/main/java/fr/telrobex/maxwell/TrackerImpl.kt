/*
 * Turns each hit into a deferred upload. send hands the hit to one background thread, which merges
 * configuration, consent, app, screen, visit-identifier and timestamp fields with the hit's own
 * fields into one string map. That map becomes a query string inside a one-time WorkManager
 * request that also carries the URL and request method. Hits are handled one at a time in
 * submission order.
 */
package fr.telrobex.maxwell

import android.content.Context
import androidx.annotation.VisibleForTesting
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkRequest
import fr.telrobex.maxwell.helpers.QueryHelper
import fr.telrobex.maxwell.identifier.IdentifierProvider
import fr.telrobex.maxwell.identifier.IdentifierType
import fr.telrobex.maxwell.models.Configuration
import fr.telrobex.maxwell.models.HitQueryItem
import fr.telrobex.maxwell.models.Signalization
import fr.telrobex.maxwell.models.UserConsent
import fr.telrobex.maxwell.models.hit.Hit
import fr.telrobex.maxwell.network.NetworkHelper
import fr.telrobex.maxwell.work.SendWorker
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

internal class TrackerImpl(
    context: Context,
    private val configuration: Configuration,
    private val identifierProvider: IdentifierProvider
) : Tracker {

    /**
     * A single thread runs every buildItems call in order, so identifier lookups for different
     * hits never overlap.
     */
    private val executor: ExecutorService = Executors.newSingleThreadExecutor()
    private val applicationContext: Context = context.applicationContext

    override fun send(hit: Hit) {
        // After release, execute throws RejectedExecutionException instead of queuing the hit;
        // hits already queued still run.
        executor.execute {
            val items = buildItems(hit)
            enqueueRequest(buildRequest(configuration, items))
        }
    }

    override fun release() {
        executor.shutdown()
    }

    @VisibleForTesting
    fun buildRequest(configuration: Configuration, items: HashMap<String, String>): WorkRequest {
        val url = configuration.environment.url
        val query = NetworkHelper.buildQuery(items)
        // The request waits for a connected network and carries the TAG_MAXWELL tag, so every
        // tracker upload can be queried or cancelled by tag; the worker gets the URL, query and
        // method name under these three keys.
        return OneTimeWorkRequest.Builder(SendWorker::class.java)
            .setConstraints(
                Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .build()
            )
            .addTag(TAG_MAXWELL)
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
    fun enqueueRequest(request: WorkRequest) {
        WorkManager.getInstance(applicationContext).enqueue(request)
    }

    @VisibleForTesting
    fun buildItems(hit: Hit): HashMap<String, String> {
        // Seeds the map with the configuration's device, offer and product fields.
        val items = hashMapOf(
            configuration.device.type.toPair(),
            configuration.device.model.toPair(),
            configuration.device.os.toPair(),
            configuration.device.osVersion.toPair(),
            configuration.device.support.toPair(),
            configuration.offer.toPair(),
            configuration.product.toPair()
        )

        // The advertising id is added only when consent is ENABLED and an id is present.
        if (configuration.userConsent == UserConsent.ENABLED) {
            configuration.advertisingId?.let {
                items.addItem(Signalization.User.DeviceId(it))
            }
        }

        QueryHelper.getAppVersion(applicationContext)?.let {
            items.addItem(Signalization.AppVersion(it))
        }

        // Width and height are already ordered by device type; see QueryHelper.getScreenSize.
        val screenSize = QueryHelper.getScreenSize(applicationContext, configuration.device.type)
        items.addItem(Signalization.Screen.Width(screenSize.width))
        items.addItem(Signalization.Screen.Height(screenSize.height))

        identifierProvider.getIdentifier(IdentifierType.VISIT, configuration.userConsent)
            .also { flaggedIdentifier ->
                items.addItem(createIdentifierItem(IdentifierType.VISIT, flaggedIdentifier.identifier))
                // Start is true when the visit identifier was just generated, which marks the
                // first hit of a new visit.
                items.addItem(Signalization.Visit.Start(flaggedIdentifier.newlyGenerated))
            }

        identifierProvider.getIdentifier(IdentifierType.UNIQUE_VISIT, configuration.userConsent)
            .also { flaggedIdentifier ->
                items.addItem(createIdentifierItem(IdentifierType.UNIQUE_VISIT, flaggedIdentifier.identifier))
            }

        items.addItem(Signalization.Timestamp())

        // Hit fields go in last, so any key they share with the fields above replaces those
        // values.
        items.putAll(hit.getQueryItems().map { it.toPair() })

        return items
    }

    /**
     * The when must cover every IdentifierType, so a new type needs a new branch here.
     */
    private fun createIdentifierItem(type: IdentifierType, value: String): HitQueryItem<String> = when (type) {
        IdentifierType.VISIT -> Signalization.Visit.VisitIdentifier(value)
        IdentifierType.UNIQUE_VISIT -> Signalization.Visit.UniqueVisitIdentifier(value)
    }

    /**
     * Stores the item's converted string under its key and replaces any value already there.
     */
    private fun HashMap<String, String>.addItem(item: HitQueryItem<*>) {
        this[item.key] = item.convertedValue()
    }

    companion object {

        /**
         * Tag set on every request built here.
         */
        const val TAG_MAXWELL = "fr.telrobex.maxwell.work"
    }
}
