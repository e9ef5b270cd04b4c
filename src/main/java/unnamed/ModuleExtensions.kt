/*
 * Flattens modules with their nested includes into one set, and raises the error for a duplicate
 * definition.
 */
package unnamed

import org.koin.core.error.DefinitionOverrideException

internal fun flattenModules(modules: List<KoinModule>): Set<KoinModule> {
    val all = mutableSetOf<KoinModule>()
    // The set drops repeats, but each module is still recursed into every time it appears.
    fun appendRecursive(modules: List<KoinModule>) {
        for (m in modules) {
            all.add(m)
            appendRecursive(m.includes)
        }
    }
    appendRecursive(modules)
    return all
}

internal fun throwDefinitionOverride(
    factory: InstanceFactory<*>,
    mapping: String
) {
    throw DefinitionOverrideException("Already existing definition for ${factory.c()} at $mapping")
}
