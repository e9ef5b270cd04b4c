/*
 * Receiver contract: one method takes a delivered Response, the other a failed one.
 */
package unnamed

interface ResponseCallback {

    fun onResponseReceived(response: Response)

    fun onResponseFailed(response: Response)
}
