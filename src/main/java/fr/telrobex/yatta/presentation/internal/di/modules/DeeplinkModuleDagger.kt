package fr.telrobex.yatta.presentation.internal.di.modules

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import dagger.Module
import dagger.Provides
import fr.telrobex.common.domain.repositories.GetDeeplinkInfoRepository
import fr.telrobex.common.domain.repositories.GetLastDiffusionRepository
import fr.telrobex.yatta.presentation.presenter.deeplinks.DeeplinkViewModel
import org.koin.core.context.GlobalContext

/*
 * Dagger module of the phone View layer's deeplink graph; DeeplinkModule.kt holds the Koin module.
 * Its providers hand out what the app's Koin container holds, in the forms the generated factories
 * beside it call.
 */

/** owner is the activity that keeps the view model. */
@Module
class DeeplinkModule(private val owner: FragmentActivity) {
    @Provides
    fun provideGetDeeplinkInfoRepository(): GetDeeplinkInfoRepository = GlobalContext.get().get()

    @Provides
    fun provideGetLastDiffusionRepository(): GetLastDiffusionRepository = GlobalContext.get().get()

    @Provides
    fun provideViewModel(factory: DeeplinkViewModelFactory): DeeplinkViewModel =
        ViewModelProvider(owner, factory)[DeeplinkViewModel::class.java]
}
