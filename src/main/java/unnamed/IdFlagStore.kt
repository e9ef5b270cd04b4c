/*
 * Declares suspend checks and toggles of a boolean flag per id, callable from any thread.
 */
package unnamed

import androidx.annotation.AnyThread

interface IdFlagStore {

    @AnyThread
    suspend fun hasFlag(id: String): Boolean

    @AnyThread
    suspend fun toggleFlag(id: String): Boolean
}
