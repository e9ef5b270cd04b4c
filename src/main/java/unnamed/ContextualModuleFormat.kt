/*
 * A Json format that, when built, walks its serializers module into a collector built from its
 * configuration.
 */
package unnamed

internal class ContextualModuleFormat(configuration: JsonConfiguration, module: SerializersModule): Json(configuration, module) {
    init {
        registerContextualSerializer()
    }

    private fun registerContextualSerializer() {
        // The walk is skipped when the module equals an empty module.
        if (serializersModule == EmptySerializersModule()) return
        val builder = ConfiguredModuleCollector(configuration)
        serializersModule.dumpTo(builder)
    }
}
