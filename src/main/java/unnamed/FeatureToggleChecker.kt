/*
 * Answers whether a feature is enabled by handing the suspend lookup to the feature-flip
 * repository.
 */
package unnamed

import androidx.annotation.AnyThread

class FeatureToggleChecker(private val repository: FeatureFlipRepository) {
    @AnyThread
    suspend fun isFeatureEnabled(feature: Feature): Boolean {
        return repository.isFeatureEnabled(feature)
    }
}
