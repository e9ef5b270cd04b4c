/*
 * A HandlerThread whose network traffic is counted under a fixed stats tag.
 */
package unnamed

import android.net.TrafficStats
import android.os.HandlerThread

import androidx.annotation.CallSuper
import androidx.annotation.RestrictTo

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
class TaggedHandlerThread(name: String) : HandlerThread(name) {

    @CallSuper
    override fun run() {
        // Set inside run, because TrafficStats tags are per thread and must apply to this new
        // thread, not to the caller that started it.
        TrafficStats.setThreadStatsTag(TAG)
        super.run()
    }

    private companion object {
        // Tag attributing this thread's network traffic
        private const val TAG = 0x2E15
    }
}
