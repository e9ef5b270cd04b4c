/*
 * Pairs a FeatureFlipRepository with the provider's default dispatcher, read once at construction.
 */
package unnamed

class RepositoryDispatcherHolder(
    private val repository: FeatureFlipRepository,
    dispatcherProvider: DispatcherProvider
) {
    private val dispatcher = dispatcherProvider.default
}
