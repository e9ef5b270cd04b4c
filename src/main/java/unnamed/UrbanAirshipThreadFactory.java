/*
 * Creates threads named with a prefix plus a process-wide running number. Each thread is forced to
 * non-daemon and normal priority, and its body first tags the thread's network traffic and then
 * runs the given task. The counter is static and atomic, so numbers never repeat across factory
 * instances. For example, if the default factory makes the first thread, it is named
 * UrbanAirship#1, and a thread made next by a factory with prefix X is X#2.
 */
package unnamed;

import android.net.TrafficStats;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A thread factory that uses the Airship name.
 *
 * @hide
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class UrbanAirshipThreadFactory implements ThreadFactory {

    private static final AtomicInteger threadCounter = new AtomicInteger(1);

    /**
     * Default thread factory.
     */
    public static final UrbanAirshipThreadFactory defaultFactory = new UrbanAirshipThreadFactory("UrbanAirship");

    private final String namePrefix;

    /**
     * Default constructor.
     *
     * @param namePrefix The name prefix.
     */
    public UrbanAirshipThreadFactory(@NonNull String namePrefix) {
        this.namePrefix = namePrefix;
    }

    @NonNull
    @Override
    public Thread newThread(@Nullable final Runnable target) {
        Runnable wrapper = new Runnable() {
            @Override
            public void run() {
                // Applies a fixed TrafficStats tag to this thread's sockets. With a null target,
                // the thread only sets the tag and then ends.
                TrafficStats.setThreadStatsTag(11797);
                if (target != null) {
                    target.run();
                }
            }
        };

        Thread thread = new Thread(wrapper, namePrefix + "#" + threadCounter.getAndIncrement());
        // A new Thread takes its daemon status and priority from the thread that creates it, so
        // both are reset to keep the result independent of the caller.
        if (thread.isDaemon()) {
            thread.setDaemon(false);
        }

        if (thread.getPriority() != Thread.NORM_PRIORITY) {
            thread.setPriority(Thread.NORM_PRIORITY);
        }

        return thread;
    }

}
