package partner.integration.sfr.data.repository

import android.database.ContentObserver
import android.net.Uri
import android.os.Handler
import android.os.Looper

import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

import partner.integration.sfr.data.mapper.ConsentMapper
import partner.integration.sfr.data.provider.ConsentContentProvider
import partner.integration.sfr.domain.model.Consent
import partner.integration.sfr.domain.repository.SfrConsentRepository

/**
 * Repository implementation for consent-related operations using a ContentProvider.
 *
 * @property contentProvider Provides access to consent data.
 * @property consentMapper Maps raw cursor data to [Consent] domain models.
 */
class SfrConsentRepositoryImpl(
    private val contentProvider: ConsentContentProvider,
    private val consentMapper: ConsentMapper
) : SfrConsentRepository {

    /**
     * Retrieves all available consents.
     *
     * @return A list of [Consent] domain objects.
     */
    override fun getConsents(): List<Consent> {
        // A missing cursor gives an empty list, so callers never see null here.
        val cursor = contentProvider.queryConsents() ?: return emptyList()
        return cursor.use {
            buildList {
                while (it.moveToNext()) {
                    // Rows the mapper returns null for are skipped, so the list can hold fewer
                    // items than the cursor has rows.
                    consentMapper.fromCursor(it)?.let { consent -> add(consent) }
                }
                it.close()
            }
        }
    }

    /**
     * Returns a flow that emits the list of consents, then again whenever they change.
     *
     * @return Flow emitting a list of [Consent] domain models.
     */
    override fun getConsentsFlow(): Flow<List<Consent>> = callbackFlow {
        // Callbacks run on the main looper, so each change re-queries the provider on the main
        // thread.
        val observer = object : ContentObserver(Handler(Looper.getMainLooper())) {
            // Changes this observer itself reports also cause a fresh emission.
            override fun deliverSelfNotifications() = true
            override fun onChange(selfChange: Boolean) {
                // trySend does not suspend; if the flow's buffer is full or closed, this snapshot
                // is dropped.
                trySend(getConsents())
            }
            override fun onChange(selfChange: Boolean, uri: Uri?) {
                trySend(getConsents())
            }
        }

        // The first snapshot is sent before registering, so a change in between shows up only with
        // the next notification.
        trySend(getConsents()) // Emit initial consent state
        contentProvider.registerContentObserver(observer)
        // Keeps the flow open until the collector cancels, then unregisters so the observer is not
        // kept alive.
        awaitClose {
            contentProvider.unregisterContentObserver(observer)
        }
    }
}
