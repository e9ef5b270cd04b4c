package unnamed

import android.content.Context

/**
 * Factory that creates a [HitCallback].
 */
interface ContentFactory {

    /**
     * Creates a [HitCallback] for the given context and configuration.
     *
     * @param context the [Context] to create it with.
     * @param configuration the configuration to create it with.
     */
    fun create(
        context: Context,
        configuration: Configuration2
    ): HitCallback
}
