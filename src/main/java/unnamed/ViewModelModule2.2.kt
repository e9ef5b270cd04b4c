/*
 * Registers ViewModelImpl as a view model, with all three constructor arguments resolved by type.
 */
package unnamed

val viewModelModule2: Module = module {
    viewModel { ViewModelImpl(get(), get(), get()) }
}
