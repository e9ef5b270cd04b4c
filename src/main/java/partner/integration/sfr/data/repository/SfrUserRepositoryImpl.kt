package partner.integration.sfr.data.repository

import android.database.ContentObserver
import android.net.Uri
import android.os.Handler
import android.os.Looper

import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

import partner.integration.sfr.data.mapper.UserMapper
import partner.integration.sfr.data.provider.UserContentProvider
import partner.integration.sfr.domain.model.User
import partner.integration.sfr.domain.repository.SfrUserRepository

/**
 * Repository implementation for retrieving and observing user data using a ContentProvider.
 *
 * @property contentProvider Provides access to raw user data.
 * @property userMapper Maps raw cursor data to [User] domain models.
 */
class SfrUserRepositoryImpl(
    private val contentProvider: UserContentProvider,
    private val userMapper: UserMapper
) : SfrUserRepository {

    /**
     * Retrieves a single [User] object from the content provider.
     *
     * @return A [User] domain model or `null` if not available.
     */
    override fun getUser(): User? {
        // A missing cursor is treated the same as no user.
        val cursor = contentProvider.queryUser() ?: return null
        return cursor.use {
            // Only the first row is read; an empty cursor gives null.
            if (it.moveToFirst()) {
                userMapper.fromCursor(it)
            } else {
                null
            }
        }
    }

    /**
     * Returns a flow that emits the current [User], then again whenever the underlying data changes.
     *
     * @return Flow emitting a [User] domain model, or `null` if not available.
     */
    override fun getUserFlow(): Flow<User?> = callbackFlow {
        // Callbacks run on the main looper, so each change re-queries the provider on the main
        // thread.
        val observer = object : ContentObserver(Handler(Looper.getMainLooper())) {
            // Changes this observer itself reports also cause a fresh emission.
            override fun deliverSelfNotifications() = true
            override fun onChange(selfChange: Boolean) {
                // trySend does not suspend; a snapshot is dropped if the buffer is full or the
                // flow is closed.
                trySend(getUser())
            }
            override fun onChange(selfChange: Boolean, uri: Uri?) {
                trySend(getUser())
            }
        }
        // Sent before registering, so a change in between shows up only with the next
        // notification.
        trySend(getUser())
        contentProvider.registerContentObserver(observer)
        awaitClose {
            contentProvider.unregisterContentObserver(observer)
        }
    }

}
