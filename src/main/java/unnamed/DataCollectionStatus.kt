/*
 * Bundles the install states of the performance and crash SDKs with a session sampling rate. The
 * defaults are not-installed and 1.0.
 */
package unnamed

public data class DataCollectionStatus(
    public val performance: CollectionSdkState = CollectionSdkState.COLLECTION_SDK_NOT_INSTALLED,
    public val crashlytics: CollectionSdkState = CollectionSdkState.COLLECTION_SDK_NOT_INSTALLED,
    public val sessionSamplingRate: Double = 1.0,
)
