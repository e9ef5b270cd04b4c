/*
 * Turns Android activity callbacks into app-level launch and exit events, passing each to a
 * listener as a KeyValueStore2 with systemEvent and currentTimeMillis entries. Activity hash codes
 * are kept in a set. A created, started, resumed or paused callback that arrives while the set is
 * empty reports a launch. A stop that empties the set reports an exit. launchReported limits
 * launch to once per foreground span and is cleared on exit, while a configuration change flagged
 * during the foreground keeps the stop it causes from counting as an exit.
 */
package unnamed

import android.app.Activity
import android.app.Application
import android.content.ComponentCallbacks2
import android.content.res.Configuration
import android.os.Bundle

internal class ActivityLifecycleTracker : Application.ActivityLifecycleCallbacks, ComponentCallbacks2 {
    private var exitListener: ((KeyValueStore2) -> Unit)? = null
    private var launchListener: ((KeyValueStore2) -> Unit)? = null

    private var configChangePending: Boolean = false
    private var paused: Boolean = false

    /**
     * Holds hash codes rather than activities, so two activities with equal hash codes share one
     * entry and one removal clears both.
     */
    private val startedActivities: MutableSet<Int> = mutableSetOf<Int>()
    private var launchReported = false

    override fun onActivityCreated(
        activity: Activity,
        savedInstanceState: Bundle?
    ) {
        if (startedActivities.size == 0) {
            notifyAppLaunch()
        }

        startedActivities.add(activity.hashCode())
        // paused only reflects the latest callback, so onConfigurationChanged sees the state of
        // whichever activity reported last.
        paused = false
    }

    override fun onActivityStarted(activity: Activity) {
        if (startedActivities.size == 0) {
            notifyAppLaunch()
        }

        startedActivities.add(activity.hashCode())
        paused = false
    }

    override fun onActivityResumed(activity: Activity) {
        if (startedActivities.size == 0) {
            notifyAppLaunch()
        }

        startedActivities.add(activity.hashCode())
        paused = false
    }

    override fun onActivitySaveInstanceState(
        activity: Activity,
        outState: Bundle
    ) {

    }

    override fun onActivityPaused(activity: Activity) {
        if (startedActivities.size == 0) {
            notifyAppLaunch()
        }

        startedActivities.add(activity.hashCode())
        paused = true
    }

    /**
     * Removal comes first, so stopping the last activity leaves the set empty for the exit check
     * below.
     */
    override fun onActivityStopped(activity: Activity) {
        startedActivities.remove(activity.hashCode())

        // never report exit while a configuration change is in progress
        if (configChangePending) {
            // The flag is cleared on the first stop after the change whether or not it returns, so
            // at most one stop is skipped per flagged change.
            configChangePending = false
            if (activity.isChangingConfigurations) {
                return
            }
        }

        if (startedActivities.isEmpty()) {
            launchReported = false
            exitListener?.invoke(
                KeyValueStore2().apply {
                    put("systemEvent", AppEventType.APP_EXIT)
                    put("currentTimeMillis", System.currentTimeMillis())
                }
            )
        }
    }

    override fun onActivityDestroyed(activity: Activity) {
        startedActivities.remove(activity.hashCode())
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        if (startedActivities.size > 0 && !paused) {
            // activity is in the foreground - started and not paused:
            // configuration change is in progress
            configChangePending = true
        }
    }

    override fun onLowMemory() {
        // nothing to do
    }

    override fun onTrimMemory(level: Int) {
        // nothing to do
    }

    /**
     * With manual false, the launch is reported whenever it has not been reported yet. With manual
     * true, it is reported only if no activity is tracked as well. For example, an app call made
     * before any activity is created reports it, and the first activity callback then finds
     * launchReported already set.
     */
    fun notifyAppLaunch(manual: Boolean = false) {
        if ((!manual || startedActivities.size <= 0) && !launchReported) {
            launchReported = true

            launchListener?.invoke(
                KeyValueStore2().apply {
                    put("systemEvent", AppEventType.APP_LAUNCH)
                    put("currentTimeMillis", System.currentTimeMillis())
                }
            )
        }
    }

    public fun setExitListener(listener: (KeyValueStore2) -> Unit) {
        exitListener = listener
    }

    public fun setLaunchListener(listener: (KeyValueStore2) -> Unit) {
        launchListener = listener
    }
}
