/*
 * Declares a Koin module. It binds TagsRepository to a new ResetPassword per request and builds
 * OnboardingViewModel from seven dependencies resolved by get().
 */
package unnamed

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val viewModelModule = module {
    factory<TagsRepository> {
        ResetPassword(get(), get())
    }
    viewModel<OnboardingViewModel> {
        OnboardingViewModel(
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }
}
