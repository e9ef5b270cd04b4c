/*
 * Contract for plugins built from a config block and installed under a key.
 */
package unnamed

public interface ClientPlugin<TConfig : Any, TPlugin : Any> {
    public val key: AttributeKey<TPlugin>
    public fun install(plugin: TPlugin, scope: PluginScope)
    public fun createPlugin(block: TConfig.() -> Unit): TPlugin
}
