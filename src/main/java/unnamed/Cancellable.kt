/*
 * Extends a closable resource with a cancel operation taking no arguments.
 */
package unnamed

interface Cancellable : ClosableResource {

    fun cancel()
}
