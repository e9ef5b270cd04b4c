/*
 * Declares the writable local store of feature states that the repository consults first, offering
 * suspend and deprecated non-suspend checks, state-change flows and the list of known features.
 */
package fr.telrobex.yatta.commonfeatures.featureflip.data.datasources

import androidx.annotation.AnyThread
import fr.telrobex.yatta.commonfeatures.featureflip.data.models.Feature
import kotlinx.coroutines.flow.Flow

interface FeatureFlipLocalDataSource {
    @AnyThread
    suspend fun clear()

    @AnyThread
    suspend fun setEnabled(id: String, isEnabled: Boolean)

    @AnyThread
    suspend fun toggleState(id: String)

    @AnyThread
    suspend fun coIsSet(id: String): Boolean

    @Deprecated("Function is not suspend", replaceWith = ReplaceWith("coIsSet"))
    fun isSet(id: String): Boolean

    @AnyThread
    suspend fun coIsEnabled(id: String): Boolean

    @Deprecated("Function is not suspend", replaceWith = ReplaceWith("coIsFeatureEnabled"))
    fun isEnabled(id: String): Boolean

    fun enableStateChanges(): Flow<Map<String, Boolean>>

    fun enableStateChanges(id: String): Flow<Boolean>

    /**
     * The repository builds its observed map from this list alone, so a feature missing here never
     * appears in observeChanges.
     */
    val items: List<Feature>
}
