/*
 * Builds the Koin module returned by viewModelsModule(), which includes a private module of
 * factory bindings and then registers the two view models against it.
 */
package unnamed

import org.koin.androidx.viewmodel.dsl.viewModelOf
import org.koin.core.module.Module
import org.koin.dsl.module

private val factoriesModule = module {
    defineFactories()
}

private val viewModelsModule = module {
    includes(factoriesModule)
    defineViewModels()
}

fun viewModelsModule(): Module {
    return viewModelsModule
}

private fun Module.defineViewModels() {
    viewModelOf(::MainViewModel)

    viewModelOf(::NavigationBarViewModel)
}

private fun Module.defineFactories() {
    factory { ContentCarouselScreenFactoryImpl(get()) }
    factory { HomeUserRepositorySelectorImpl(get()) }
    factory { NavigationItems(get<ResourceProvider>().getBoolean()) }
    factory { ScreenToBarStateMapper(get()) }
    // Unlike the factories above, this is a single, so every resolution shares one TopBarViewModel
    // instance.
    single { TopBarViewModel(get()) }
}
