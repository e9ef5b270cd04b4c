/*
 * Links the adapter to the Android activity lifecycle. Each activity callback here except
 * pre-destroy records the activity it gets, but only while the adapter holds no current activity
 * and is not destroyed. The activity is wrapped in a WeakReference, so holding it does not keep
 * the activity alive. When background auto-detection is on, the adapter stops if the app goes to
 * background or if the recorded activity is truly destroyed. A one-shot skip flag on the adapter
 * is cleared atomically with getAndSet, and lets the next such event pass without stopping the
 * adapter.
 */
package com.npaw.analytics.video

import android.app.Activity
import android.os.Bundle

import com.npaw.analytics.utils.Log.analytics
import com.npaw.core.listeners.background.BackgroundDetectionListener
import com.npaw.shared.extensions.Log

import java.lang.ref.WeakReference

/**
 * The adapter whose stop(), skip flag and current activity reference these callbacks read and
 * change.
 */
internal class VideoAdapterBackgroundDetectionListener(
    private val adapter: VideoAdapter,
) : BackgroundDetectionListener() {

    override fun onEnterBackground() {
        // Because of the short-circuit &&, the skip flag is used up only when the flags are
        // initialized. Before initialization a pending skip stays set for a later event.
        if (adapter.flagsState.isInitialized() && !adapter.skipNextGoingBackgroundOrDestroyingActivity.getAndSet(false)) {
            // With auto-detection off, going to background only logs, and the adapter keeps
            // running.
            if (adapter.analyticsOptions.isAutoDetectBackground()) {
                adapter.stop()
            } else {
                Log.analytics.verbose("Detected onEnterBackground with autodetectBackground feature disabled.")
            }
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // While a current activity is present, any other activity reaching this callback is
        // ignored, and a destroyed adapter never records one. The same guard is repeated in every
        // capture callback below.
        if (adapter.currentActivity == null && !adapter.isDestroyed) adapter.currentActivityRef = WeakReference(activity)
    }

    override fun onActivityPostCreated(activity: Activity, savedInstanceState: Bundle?) {
        if (adapter.currentActivity == null && !adapter.isDestroyed) adapter.currentActivityRef = WeakReference(activity)
    }

    override fun onActivityPostPaused(activity: Activity) {
        if (adapter.currentActivity == null && !adapter.isDestroyed) adapter.currentActivityRef = WeakReference(activity)
    }

    override fun onActivityPostResumed(activity: Activity) {
        if (adapter.currentActivity == null && !adapter.isDestroyed) adapter.currentActivityRef = WeakReference(activity)
    }

    override fun onActivityPostSaveInstanceState(activity: Activity, outState: Bundle) {
        if (adapter.currentActivity == null && !adapter.isDestroyed) adapter.currentActivityRef = WeakReference(activity)
    }

    override fun onActivityPostStarted(activity: Activity) {
        if (adapter.currentActivity == null && !adapter.isDestroyed) adapter.currentActivityRef = WeakReference(activity)
    }

    override fun onActivityPostStopped(activity: Activity) {
        if (adapter.currentActivity == null && !adapter.isDestroyed) adapter.currentActivityRef = WeakReference(activity)
    }

    override fun onActivityPreCreated(activity: Activity, savedInstanceState: Bundle?) {
        if (adapter.currentActivity == null && !adapter.isDestroyed) adapter.currentActivityRef = WeakReference(activity)
    }

    override fun onActivityPreDestroyed(activity: Activity) {
        // The skip is used up before the activity is checked. So a pending skip is cleared even
        // when the destroyed activity is not the recorded one.
        if (adapter.skipNextGoingBackgroundOrDestroyingActivity.getAndSet(false)) {
            return
        }
        if (adapter.analyticsOptions.isAutoDetectBackground() && adapter.currentActivity === activity && !activity.isChangingConfigurations()) { // dont end if the activity is being recreated (change of orientation)
            adapter.stop()
        } else if (adapter.currentActivity === activity && activity.isChangingConfigurations()) {
            // Clearing the reference during a configuration change lets the recreated activity
            // record itself on its first lifecycle callback.
            adapter.currentActivityRef = null
        }
    }

    override fun onActivityPrePaused(activity: Activity) {
        if (adapter.currentActivity == null && !adapter.isDestroyed) adapter.currentActivityRef = WeakReference(activity)
    }

    override fun onActivityPreResumed(activity: Activity) {
        if (adapter.currentActivity == null && !adapter.isDestroyed) adapter.currentActivityRef = WeakReference(activity)
    }

    override fun onActivityPreSaveInstanceState(activity: Activity, outState: Bundle) {
        if (adapter.currentActivity == null && !adapter.isDestroyed) adapter.currentActivityRef = WeakReference(activity)
    }

    override fun onActivityPreStarted(activity: Activity) {
        if (adapter.currentActivity == null && !adapter.isDestroyed) adapter.currentActivityRef = WeakReference(activity)
    }

    override fun onActivityPreStopped(activity: Activity) {
        if (adapter.currentActivity == null && !adapter.isDestroyed) adapter.currentActivityRef = WeakReference(activity)
    }

    override fun onActivityPaused(activity: Activity) {
        if (adapter.currentActivity == null && !adapter.isDestroyed) adapter.currentActivityRef = WeakReference(activity)
    }

    override fun onActivityResumed(activity: Activity) {
        if (adapter.currentActivity == null && !adapter.isDestroyed) adapter.currentActivityRef = WeakReference(activity)
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        if (adapter.currentActivity == null && !adapter.isDestroyed) adapter.currentActivityRef = WeakReference(activity)
    }

    override fun onActivityStarted(activity: Activity) {
        if (adapter.currentActivity == null && !adapter.isDestroyed) adapter.currentActivityRef = WeakReference(activity)
    }

    override fun onActivityStopped(activity: Activity) {
        if (adapter.currentActivity == null && !adapter.isDestroyed) adapter.currentActivityRef = WeakReference(activity)
    }
}
