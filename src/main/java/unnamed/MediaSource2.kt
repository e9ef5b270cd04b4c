/*
 * Lists media origins, each paired with a fixed lowercase string value.
 */
package unnamed

enum class MediaSource2(val value: String) {
    CAMERA("camera"),
    GALLERY("gallery"),
    SCREENSHOT("screenshot"),
    DEFAULT("default")
}
