/*
 * Registers Service in Koin as a factory, so each request builds a new ServiceImpl.
 */
package unnamed

val serviceModule =
    module {
        factory<Service> { ServiceImpl(get(), get(), get()) }
    }
