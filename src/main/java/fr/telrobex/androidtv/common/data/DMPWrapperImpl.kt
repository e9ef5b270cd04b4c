/*
 * Sends page-view events to DMPManager and keeps DMPManager.config in step with the current user's
 * public id. On construction, one coroutine loads the stored public id into a state flow and
 * another rebuilds the config from that flow. Events sent before the load finishes wait for it.
 * Each send re-reads the user, stores the id, adds fixed app keys and drops unusable values.
 */
package fr.telrobex.androidtv.common.data

import android.content.Context

import fr.telrobex.androidtv.analytics.UserUtils
import fr.telrobex.androidtv.common.core.plusPianoProperties
import fr.telrobex.common.provider.DispatcherProvider
import fr.telrobex.dmp.DMPConfig
import fr.telrobex.dmp.DMPManager
import fr.telrobex.dmp.data.model.Event
import fr.telrobex.login.core.data.register.local.UserLocalRepository

import java.io.Serializable

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest

import timber.log.Timber

internal class DMPWrapperImpl(
    private val context: Context,
    val userUtils: UserUtils,
    val userLocalRepository: UserLocalRepository,
    val dispatcherProvider: DispatcherProvider
) : DMPWrapper {

    /**
     * SupervisorJob keeps a failure in one launched coroutine from cancelling the others in this
     * scope.
     */
    private val coroutineScope = CoroutineScope(SupervisorJob() + dispatcherProvider.io)

    private val publicIdFlow: MutableStateFlow<String?> = MutableStateFlow(null)

    private val exceptionHandler = CoroutineExceptionHandler { _, e ->
        Timber.e("CoroutineExceptionHandler got $e")
    }

    /**
     * Declared before the init block, so it is launched first; sendEvent checks it to know whether
     * the first load is done.
     */
    private val initJob: Job = coroutineScope.launch(exceptionHandler) {
        publicIdFlow.value = userLocalRepository.getUser()?.publicId
    }

    init {
        coroutineScope.launch {
            // Read once, so every config built below keeps this advertising id.
            val advertisingId = userUtils.advertisingId

            // Rebuilds the config for the current value at start, and again whenever a different
            // public id is stored, including ids written by sendEventNow.
            publicIdFlow.collectLatest {
                DMPManager.config =
                    DMPConfig(
                        DMP_SITE_ID,
                        DMP_APP_KEY,
                        DMP_PROJECT,
                        advertisingId = advertisingId,
                        publicId = publicIdFlow.value,
                        userAgent = "mob:and:raw:$advertisingId"
                    )
            }
        }
    }

    override fun sendEvent(
        variables: Map<String, Any?>,
        publicId: String?,
        userIsConnected: Boolean,
        additionalPropertiesKeys: Map<String, Any?>
    ) {
        // While the first load runs, the send waits and runs when the load completes, whether it
        // finished normally or failed; after that, events go out at once.
        if (initJob.isActive) {
            initJob.invokeOnCompletion { throwable ->
                reportDeferredEvent(variables, userIsConnected, additionalPropertiesKeys, throwable)
            }
        } else sendEventNow(variables, userIsConnected, additionalPropertiesKeys)
    }

    private fun reportDeferredEvent(
        inputVariables: Map<String, Any?>,
        userIsConnected: Boolean,
        additionalPropertiesKeys: Map<String, Any?>,
        throwable: Throwable?
    ) {
        sendEventNow(inputVariables, userIsConnected, additionalPropertiesKeys)
    }

    private fun sendEventNow(
        variables: Map<String, Any?>,
        userIsConnected: Boolean,
        additionalPropertiesKeys: Map<String, Any?>
    ) {
        // Refresh the stored public id from the current user before sending
        do {
            // The compare-and-set retries the lookup if another send changed the value between the
            // read and the write, so the stored id comes from the latest lookup.
            val currentPublicId = publicIdFlow.value
            val publicId = userLocalRepository.getUser()?.publicId
        } while (
            !publicIdFlow.compareAndSet(
                expect = currentPublicId,
                update = publicId
            )
        )

        // Keys on the right side win, so a caller's value for any of these three keys is
        // overwritten.
        val dmpMap = variables + mapOf(
            VERSION_APP_KEY to "5.11.1+partner",
            OFFER_KEY to "brand.example",
            USER_DISCONNECTED_KEY to if (userIsConnected) "no" else "yes"
        )

        // Only values that are Serializable survive here: for example, {a="x", b=null, c=3} keeps
        // a and c, since Int is Serializable. Extra properties keep every non-null value.
        DMPManager.sendEvent(
            context, Event(
                PAGE_VIEW_EVENT,
                HashMap(
                    dmpMap.filterValuesIsInstance<String, Serializable>()
                        .plusPianoProperties(additionalPropertiesKeys.filterValuesIsInstance<String, Any>())
                )
            )
        )
    }

    /** Null properties are not sent. */
    private inline fun <K, reified V> Map<K, Any?>.filterValuesIsInstance(): Map<K, V> =
        entries.mapNotNull { (key, value) -> (value as? V)?.let { key to it } }.toMap()

    companion object {
        private const val DMP_APP_KEY = "YOUR_DMP_APP_KEY"
        private const val DMP_SITE_ID = "YOUR_DMP_SITE_ID"
        private const val PAGE_VIEW_EVENT = "page_view"
        private const val DMP_PROJECT = "YOUR_DMP_PROJECT"
        private const val VERSION_APP_KEY = "version_app"
        private const val USER_DISCONNECTED_KEY = "is_user_disconnected"
        private const val OFFER_KEY = "offre"
    }
}
