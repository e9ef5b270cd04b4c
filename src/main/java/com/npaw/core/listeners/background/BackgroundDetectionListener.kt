package com.npaw.core.listeners.background

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Activity callbacks, plus the app going to the background (no activity started any more) and
 * coming back, as CoreAnalytics tells them.
 */
abstract class BackgroundDetectionListener : Application.ActivityLifecycleCallbacks {
    open fun onEnterBackground() {}
    open fun onEnterForeground() {}

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
