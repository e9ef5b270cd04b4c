/*
 * Contract for a resource pool in which close, for example through use, calls dispose.
 */
package unnamed

import java.io.Closeable

interface Pool<T> : Closeable {

    fun acquire(): T
    fun release(resource: T)
    fun dispose()

    override fun close() {
        dispose()
    }
}
