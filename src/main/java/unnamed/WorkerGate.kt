/*
 * Declares a readiness check meant for worker threads and a size-acceptance check meant for the
 * main thread.
 */
package unnamed

import androidx.annotation.MainThread
import androidx.annotation.WorkerThread

interface WorkerGate {
	
	@WorkerThread
	fun isReady(): Boolean
	
	@MainThread
	fun accepts(size: Size2): Boolean
	
}
