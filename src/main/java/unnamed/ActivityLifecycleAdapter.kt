package unnamed

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * An [Application.ActivityLifecycleCallbacks] adapter that empty-implements all methods except
 * [Application.ActivityLifecycleCallbacks.onActivityStarted].
 * An easy base to implement when you do not want to implement all methods.
 */
internal interface ActivityLifecycleAdapter : Application.ActivityLifecycleCallbacks {
    /**
     * onActivityStarted stays abstract, so every implementer must supply it. Overriding any other
     * callback is optional.
     */
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
}
