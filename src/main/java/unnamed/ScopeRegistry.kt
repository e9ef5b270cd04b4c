/*
 * Tracks scope keys and scope instances, creates the root scope at construction and adds the scope
 * keys of loaded modules.
 */
package unnamed

public class ScopeRegistry(private val _koin: Result2) {

    private val scopeKeys = HashSet<StringHolder>()

    private val scopes = ScopeMaps.map<String, ScopeDsl>()

    /**
     * Must stay declared after scopeKeys and scopes, because its also block writes to both during
     * construction.
     */
    private val rootScope: ScopeDsl = ScopeDsl(
        qualifier = rootQualifier,
        scopeId = "_root_",
        isRoot = true,
        koin = _koin
    ).also {
        scopeKeys.add(it.scopeId)
        scopes[it.key] = it
    }

    public fun getRootScope(): ScopeDsl = rootScope

    private fun addModule(module: KoinModule) {
        // Keys go into a HashSet, so a key shared by several modules is stored once.
        scopeKeys.addAll(module.scopeKeys)
    }

    public fun loadModules(modules: Set<KoinModule>): Unit = modules.forEach(::addModule)

    public companion object {

        public val rootQualifier: ScopeQualifier = fromName("_root_")
    }
}
