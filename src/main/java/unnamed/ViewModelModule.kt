/*
 * Registers EventViewModel with Koin, resolving its send-event use case from the container.
 */
package unnamed

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val viewModelModule = module {
    viewModel {
        EventViewModel(
            sendEventUseCase = get(),
        )
    }
}
