/*
 * Applies block to a new PluginConfig and wraps the given engine in an EngineClient with
 * manageEngine set to false.
 */
package unnamed

public fun createEngine(engine: Engine, block: PluginConfig<*>.() -> Unit): EngineClient {
    val config = PluginConfig<Nothing>().apply(block)
    return EngineClient(engine, config, manageEngine = false)
}
