/*
 * Holds a URL and a mapper dependency, with an empty companion object.
 */
package unnamed

internal class TrackingUrlConfig(
    @param:wq5
    private val url: String,
    private val trackingEntityDataMapper: EmptyStableHolder,
) {
    companion object
}
