/*
 * Declares a remote source of feature states with no write methods, consulted only when the local
 * source has no value for an id.
 */
package fr.telrobex.yatta.commonfeatures.featureflip.data.datasources

import androidx.annotation.AnyThread
import kotlinx.coroutines.flow.Flow

interface FeatureFlipRemoteDataSource {
    @AnyThread
    suspend fun coIsSet(id: String): Boolean

    @Deprecated("Function is not suspend", replaceWith = ReplaceWith("coIsSet"))
    fun isSet(id: String): Boolean

    @AnyThread
    suspend fun coIsEnabled(id: String): Boolean

    @Deprecated("Function is not suspend", replaceWith = ReplaceWith("coIsFeatureEnabled"))
    fun isEnabled(id: String): Boolean

    /**
     * Keyed by feature id; the repository reads an entry only for ids absent from the local map.
     */
    fun enableStateChanges(): Flow<Map<String, Boolean>>

    fun enableStateChanges(id: String): Flow<Boolean>
}
