package unnamed

import androidx.annotation.RestrictTo
import com.urbanairship.UALog
import com.urbanairship.json.c
import java.util.UUID

/** Interface used to add Embedded Views. */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public interface EmbeddedViewAdder {

    /**
     * Adds a pending embedded view.
     *
     * @param args The display arguments.
     * @param priority The priority.
     * @param extras The extras.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public fun addPendingEmbeddedView(args: DisplayArgs, priority: Int, extras: c) {
        // Captured once so both providers below hand back this same layout and args on every call.
        val layoutInfo = args.layoutInfo
        (layoutInfo.viewInfo as? EmbeddedViewInfo)
            ?.embeddedViewId
            ?.also {
                // Runs only for embedded view info with a non-null ID; otherwise the error below
                // is logged. Each call gets a fresh random instance ID, so repeated calls add
                // separate instances.
                addEmbeddedView(
                    embeddedViewId = it,
                    viewInstanceId = UUID.randomUUID().toString(),
                    priority = priority,
                    extras = extras,
                    layoutInfoProvider = { layoutInfo },
                    displayArgsProvider = { args }
                )
            }
            ?: UALog.e { "Failed to add pending embedded view. Required embedded view ID is null!" }
    }

    /**
     * Adds an embedded view.
     *
     * @param embeddedViewId The embedded view ID.
     * @param viewInstanceId The embedded view instance ID.
     * @param priority The priority.
     * @param extras The extras.
     * @param layoutInfoProvider The layout info provider.
     * @param displayArgsProvider The display args provider.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public fun addEmbeddedView(
        embeddedViewId: String,
        viewInstanceId: String,
        priority: Int,
        extras: c,
        layoutInfoProvider: () -> LayoutInfo,
        displayArgsProvider: () -> DisplayArgs
    )
}
