/*
 * Contract pairing an ImageRequest with its DrawableBitmapable response.
 */
package unnamed

interface RequestHolder {
    fun getRequest(): ImageRequest
    fun getResponse(): DrawableBitmapable
}
