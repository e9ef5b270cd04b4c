/*
 * Registers Koin bindings: a new repository per injection, one shared wrapper, and a view model.
 */
package unnamed

val dataModule = module {
    factory<NpsRepository> { NpsRepositoryImpl(get(), get(), get()) }
    single<NpsWrapper> { NpsWrapperImpl(get(), get(), get()) }
}

val viewModelModule = module {
    viewModel { NpsViewModel(get(), get()) }
}
