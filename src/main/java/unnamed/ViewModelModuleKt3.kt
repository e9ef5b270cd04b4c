/*
 * Registers a Koin module that builds AppUpdateViewModel, resolving sendEventUseCase from the
 * container without qualifier or parameters.
 */
package unnamed

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

val module: Module = module {
    viewModel {
        AppUpdateViewModel(
            sendEventUseCase = get(
                qualifier = null,
                parameters = null
            )
        )
    }
}
