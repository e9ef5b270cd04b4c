/*
 * Exposes a Deferred InterceptorResponse as a ResponseHandle, keeping the job private.
 */
package unnamed

class JobHolder(private val job: Deferred<InterceptorResponse>): ResponseHandle
