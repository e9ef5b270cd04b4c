/*
 * Tracks whether the app process is in the foreground from activity start and stop callbacks, once
 * registered on the Application. An activity start always marks the app foreground, while a stop
 * re-reads the process importance, since other activities may still be visible. Changes reach
 * notifyForegroundChanged and the listener only while watching, though the flag itself is updated
 * even when not watching.
 */
package unnamed;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

public class ForegroundDetector implements Application.ActivityLifecycleCallbacks {

    public interface Listener {
        void onForegroundChanged(boolean foreground);
    }
    private boolean watching;
    protected boolean foreground;
    private Listener listener;

    // Returns true if this is a foreground process.
    private boolean isAppInForeground() {
        ActivityManager.RunningAppProcessInfo myProcess = getProcessInfo();
        // Subclasses can force a foreground answer by overriding shouldTreatAsForeground.
        return myProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND || shouldTreatAsForeground();
    }

    private void setForeground(boolean isForeground) {
        // A repeated equal value is ignored, so the hook and the listener fire only on real
        // transitions.
        if (this.foreground != isForeground) {
            this.foreground = isForeground;
            if (watching) {
                notifyForegroundChanged(isForeground);
                if (listener != null) {
                    listener.onForegroundChanged(isForeground);
                }
            }
        }
    }

    /**
     * Package-visible so tests can substitute the process info.
     */
    @VisibleForTesting
    ActivityManager.RunningAppProcessInfo getProcessInfo() {
        ActivityManager.RunningAppProcessInfo appProcessInfo = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(appProcessInfo);
        return appProcessInfo;
    }

    public void register(@NonNull Context context) {
        // A context that is not an Application is silently left unregistered.
        if (context instanceof Application) {
            ((Application) context).registerActivityLifecycleCallbacks(this);
        }
    }

    public boolean isForeground() {
        return this.foreground;
    }


    protected boolean shouldTreatAsForeground() {
        return false;
    }


    protected void notifyForegroundChanged(boolean isForeground) {

    }


    public void setListener(Listener listener) {
        this.listener = listener;
    }


    /**
     * Sets the flag from the current process state and tells the subclass hook, but not the
     * listener.
     */
    public void startWatching() {
        this.watching = true;
        this.foreground = isAppInForeground();
        notifyForegroundChanged(this.foreground);
    }


    public void stopWatching() {
        this.watching = false;
        // The listener is cleared, so it must be set again after the next startWatching.
        this.listener = null;
    }


    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        setForeground(true);
    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        setForeground(isAppInForeground());
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }
}
