/*
 * Koin module that declares how SettingsViewModel is built, with each constructor argument
 * resolved from the container by type.
 */
package unnamed

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import fr.telrobex.yatta.navigation.NavigatorTypeSafe
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

fun getModule() = _Module
/**
 * Each get call throws at creation time if its type has no definition in the loaded modules. Note
 * that authWrapper is resolved as LoginUtils.
 */
private val _Module = module {
    viewModel<SettingsViewModel> {
        SettingsViewModel(
            savedStateHandle = get<SavedStateHandle>(),
            getUserUseCase = get<GetUserUseCase>(),
            cmpWrapper = get<CmpWrapper>(),
            navigatorTypeSafe = get<NavigatorTypeSafe>(),
            sendEventUseCase = get<SendEventUseCase>(),
            resourceProvider = get<ResourceProvider>(),
            application = get<Application>(),
            authWrapper = get<LoginUtils>(),
            topBarViewModel = get<TopBarViewModel>(),
        )
    }
}
