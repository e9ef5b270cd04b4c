/*
 * Supplies one shared BuiltIns instance named FallbackBuiltIns that calls initialize(initialized =
 * true) when built and reports StatusValue.instance as its status.
 */
package unnamed

internal class FallbackBuiltIns private constructor() : BuiltIns(Name("FallbackBuiltIns")) {
    override val statusValue: StatusValue
        get() = StatusValue.instance

    internal companion object {
        @JvmStatic
        val instance: BuiltIns = FallbackBuiltIns()
    }

    init {
        initialize(initialized = true)
    }
}
