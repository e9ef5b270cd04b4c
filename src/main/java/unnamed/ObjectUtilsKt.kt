/*
 * Debug text helpers: class simple name, identity hash in hex, and a continuation label.
 */
package unnamed

import kotlin.coroutines.Continuation

fun Any.classSimpleName(): String = this::class.java.simpleName

fun Any.hexAddress(): String = Integer.toHexString(System.identityHashCode(this))

fun Continuation<*>.safeToString(): String {
    return if (this is iq3) {
        this.toString()
    } else {
        // Templating calls toString, which may throw; the fallback uses only the class name.
        try {
            "$this@${hexAddress()}"
        } catch (_: Throwable) {
            "${this::class.java.name}@${hexAddress()}"
        }
    }
}
