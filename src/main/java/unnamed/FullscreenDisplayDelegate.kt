/*
 * Shows a fullscreen in-app message by launching FullscreenActivity, then suspends until the
 * display listener reports a result. display wraps the content, assets, listener and action runner
 * into display args, converts them through InAppDisplayArgsLoader and puts the result on the
 * intent as an extra. The suspended continuation is stored in a field that the listener's onFinish
 * callback resumes. That is how the result delivered through the activity becomes display's return
 * value.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.urbanairship.iam.adapter.InAppDisplayArgsLoader
import com.urbanairship.iam.adapter.fullscreen.FullscreenActivity
import com.urbanairship.iam.assets.AirshipCachedAssets
import com.urbanairship.iam.content.InAppMessageDisplayContent
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

/**
 * A [DisplayAdapter.Delegate] implementation for
 * displaying fullscreen in-app messages by starting
 * [com.urbanairship.iam.adapter.fullscreen.FullscreenActivity].
 *
 * @param displayContent The in-app message display content.
 * @param assets The cached assets.
 * @param activityMonitor The activity monitor.
 * @param actionRunner The action runner.
 */
internal class FullscreenDisplayDelegate(
    private val displayContent: InAppMessageDisplayContent.FullscreenContent,
    private val assets: AirshipCachedAssets?,
    private val activityMonitor: ActivityMonitor,
    private val actionRunner: EventLogger,
) : DisplayAdapter.Delegate {

    /**
     * Set inside suspendCancellableCoroutine just before the activity starts, so the listener has
     * a continuation to resume when the display finishes.
     */
    private var resumeContinuation: Continuation<CompletionResult>? = null
    private var currentActivity: Predicate<Activity>? = null

    override suspend fun display(
        context: Context,
        analytics: AnalyticsRecorder
    ): CompletionResult {
        val listener = DisplayListener(
            analytics = analytics,
            activityProvider = ActivityProvider(activityMonitor = activityMonitor),
            onFinish = {
                resumeContinuation?.resume(it)
            }
        )

        val displayArgs = InAppDisplayArgs(
            displayContent = displayContent,
            assets = assets,
            displayListener = listener,
            actionRunner = actionRunner,
        )

        val args = InAppDisplayArgsLoader.b.a(displayArgs)

        val intent = Intent(context, FullscreenActivity::class.java)
            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            .putExtra("com.urbanairship.automation.EXTRA_DISPLAY_ARGS_LOADER", args)

        // Running on the main dispatcher keeps the continuation assignment and startActivity on
        // the main thread.
        return withContext(Dispatchers.Main.immediate) {
            suspendCancellableCoroutine { continuation ->
                resumeContinuation = continuation
                context.startActivity(intent)
            }
        }
    }

    override fun getCurrentActivity(): Predicate<Activity>? {
        return currentActivity
    }
}
