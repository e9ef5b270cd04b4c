package unnamed

import androidx.annotation.AnyThread

/**
 * Repository handling [FeatureFlip] using [IdFlagStore] and local storage using [FeatureFlipLocalDataSource].
 * Is also responsible for providing default value when a [FeatureFlip] is not found.
 */
class FeatureFlipRepository(
    private val localDataSource: FeatureFlipLocalDataSource,
    private val remoteDataSource: IdFlagStore,
    dispatcherProvider: DispatcherProvider,
) {
    private val dispatcher = dispatcherProvider.default

    /**
     * Order matters: a locally stored value wins over the remote flag.
     */
    @AnyThread
    suspend fun coIsFeatureEnabled(feature: FeatureFlip): Boolean =
        if (localDataSource.hasFeature(feature.id)) {
            localDataSource.isFeatureEnabled(feature.id)
        } else if (!remoteDataSource.hasFlag(feature.id)) {
            feature.defaultValue
        } else {
            remoteDataSource.toggleFlag(feature.id)
        }

}
