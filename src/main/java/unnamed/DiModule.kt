/*
 * Koin module that creates a new PlayServicesAvailabilityImpl for each PlayServicesAvailability
 * request and builds CatchUpViewModel from three injected dependencies.
 */
package unnamed

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

val module: Module = module {
    factory<PlayServicesAvailability> {
        PlayServicesAvailabilityImpl()
    }

    viewModel {
        CatchUpViewModel(
            get(),
            get(),
            get()
        )
    }
}
