package unnamed

import com.urbanairship.actions.e

/** Runs a named action with an optional situation, extender and callback. */
object ActionRunner : EventLogger2 {

    override fun logEvent(
        name: String,
        value: EventData?,
        situation: Int?,
        extender: ActionExtender?,
        callback: ActionCallback?
    ) {
        var builder = e.c(name).l(value)

        situation?.let {
            builder.j(it)
        }

        extender?.let {
            // A null result from the extender keeps the previous builder instead of losing it.
            builder = it.extend(builder) ?: builder
        }
        builder.g(callback)
    }
}
