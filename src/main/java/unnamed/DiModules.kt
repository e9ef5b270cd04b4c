/*
 * Koin module whose only content is the list of modules returned by includedModules().
 */
package unnamed

val koinModule: KoinModule = module {
    configureModule(this)
}

private fun configureModule(module: KoinModule) {
    module.includes(includedModules())
}
