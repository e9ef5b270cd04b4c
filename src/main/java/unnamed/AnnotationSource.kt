/*
 * Sealed set of annotation sources, each exposing a fixed string key.
 */
package unnamed

sealed class AnnotationSource {
    abstract val key: String

    object ScreenshotAnnotations : AnnotationSource() {
        override val key: String = "screenshot_annotations"
    }
}
