package unnamed

/**
 * The setting is true when nothing overrides it, so the loader stays enabled.
 */
private val enabledFlag: Extras.Key2<Boolean> = Extras.Key2(defaultValue = true)

/**
 * Reads whether the service loader is enabled from the default extras of [config].
 * Defaults to true when the setting is not overridden.
 */
fun isServiceLoaderEnabled(config: ServiceLoaderConfig): Boolean =
    config.defaults.extras.getOrDefault(enabledFlag)
