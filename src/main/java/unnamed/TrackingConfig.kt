/*
 * A class with a qualified URL string and two collaborators, plus an empty companion.
 */
package unnamed

class TrackingConfig(
    @UrlQualifier private val url: String,
    private val labelStampUtils: LabelStampUtils,
    private val trackingEntityDataMapper: EmptyStableHolder
) {
    companion object
}
