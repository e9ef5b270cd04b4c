/*
 * Koin module that includes the platform bindings and creates the CmpWrapper singleton eagerly at
 * startup.
 */
package unnamed

internal val serviceModule: KoinModule = module {
    includes(platformModule())
    single<CmpWrapper>(createdAtStart = true) {
        DidomiWrapper(
            get(),
            get(),
            get(),
            get()
        )
    }
}
