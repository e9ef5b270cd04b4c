/*
 * Collects HTTP client plugin setups so they can be applied to a client later. install keeps two
 * things per plugin key: a chained configuration lambda and a single installer. applyInstallers
 * runs every installer and then every custom block against the client. mergeFrom copies the flags
 * and all entries from another config, and its entries replace this config's entries with the same
 * key.
 */
package unnamed

class PluginConfig<T : ProxySettings> {

    val isDevelopmentMode = PlatformInfo.isDevelopmentMode
    var isFrozen = false
        private set
    var isExpectSuccess = true
        private set
    var isFollowRedirects = true
        private set
    private var configure: T.() -> Unit = {}

    private val installers: MutableMap<AttributeKey<*>, (HttpClient) -> Unit> = mutableMapOf()
    private val pluginConfigs: MutableMap<AttributeKey<*>, Any.() -> Unit> = mutableMapOf()
    private val customBlocks: MutableMap<String, HttpClient.() -> Unit> = mutableMapOf()

    fun applyInstallers(client: HttpClient) {
        installers.values.forEach { install -> install(client) }
        customBlocks.forEach { (_, block) -> block.invoke(client) }
    }

    @Suppress("UNCHECKED_CAST")
    fun <TBuilder : Any, TPlugin : Any> install(
        plugin: HttpClientPlugin<TBuilder, TPlugin>,
        configure: TBuilder.() -> Unit = {}
    ) {
        // Repeated install calls for the same key chain their configure blocks, so earlier blocks
        // run first on the same builder. Only the first call registers an installer.
        val previousConfig = pluginConfigs[plugin.key]
        pluginConfigs[plugin.key] = {
            previousConfig?.invoke(this)
            configure(this as TBuilder)
        }

        val installedPlugin = installers[plugin.key]
        if (installedPlugin != null) {
            return
        }

        // The installer reads the configuration from the client's own config at install time, not
        // from this object. The !! throws if that config has no entry for the key.
        installers[plugin.key] = { scope ->
            val attributes = scope.attributes.getOrPut(installedPluginsKey) {
                createAttributes(true)
            }

            val pluginConfig = scope.config.pluginConfigs[plugin.key]!!

            val pluginInstance = plugin.createPlugin(pluginConfig as TBuilder.() -> Unit)
            plugin.install(pluginInstance, scope)

            attributes.put(plugin.key, pluginInstance)
        }
    }

    fun addCustomBlock(key: String, block: HttpClient.() -> Unit) {
        customBlocks[key] = block
    }

    fun mergeFrom(other: PluginConfig<out T>) {
        isExpectSuccess = other.isExpectSuccess
        isFollowRedirects = other.isFollowRedirects
        isFrozen = other.isFrozen

        installers.putAll(other.installers)
        pluginConfigs.putAll(other.pluginConfigs)
        customBlocks.putAll(other.customBlocks)
    }
}
