/*
 * A callback that receives frame times in nanoseconds and tokens that may be null.
 */
package unnamed

interface TokenFrameCallback<T> {
   fun onFrame(timeNanos: Long)
   fun onToken(token: T?)
}
