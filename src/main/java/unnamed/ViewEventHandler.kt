/*
 * Declares a single callback that receives each FormUpdate for handling.
 */
package unnamed

internal interface ViewEventHandler {
    fun handle(event: FormUpdate)
}
