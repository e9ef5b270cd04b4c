/*
 * Callbacks for a request's start, success and error, each a no-op by default, so implementers
 * override only what they need.
 */
package unnamed

interface RequestListener {
    fun onStart(placeholder: DrawableBitmapable) {}
    fun onSuccess(result: DrawableBitmapable){}
    fun onError(error: DrawableBitmapable){}
}
