package fr.telrobex.yatta.presentation.internal.di.modules

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import dagger.Module
import dagger.Provides
import fr.telrobex.common.data.repositories.GetDeeplinkInfoRepositoryImpl
import fr.telrobex.common.data.repositories.GetDeeplinkInfoService
import fr.telrobex.common.data.repositories.GetLastDiffusionRepositoryImpl
import fr.telrobex.common.data.repositories.GetLastDiffusionService
import fr.telrobex.common.domain.repositories.GetDeeplinkInfoRepository
import fr.telrobex.common.domain.repositories.GetLastDiffusionRepository
import fr.telrobex.yatta.presentation.presenter.deeplinks.DeeplinkViewModel
import retrofit2.Retrofit

/*
 * Dagger module of the phone View layer's deeplink graph; DeeplinkModule.kt holds the Koin module.
 * Its providers have the forms the generated factories beside it call.
 */

/** owner is the activity that keeps the view model. */
@Module
class DeeplinkModule(private val owner: FragmentActivity) {
    @Provides
    fun provideService(retrofit: Retrofit): GetDeeplinkInfoService =
        retrofit.create(GetDeeplinkInfoService::class.java)

    @Provides
    fun provideLastDiffusionService(retrofit: Retrofit): GetLastDiffusionService =
        retrofit.create(GetLastDiffusionService::class.java)

    @Provides
    fun provideGetDeeplinkInfoRepository(repository: GetDeeplinkInfoRepositoryImpl): GetDeeplinkInfoRepository = repository

    @Provides
    fun provideGetLastDiffusionRepository(repository: GetLastDiffusionRepositoryImpl): GetLastDiffusionRepository = repository

    @Provides
    fun provideViewModel(factory: DeeplinkViewModelFactory): DeeplinkViewModel =
        ViewModelProvider(owner, factory)[DeeplinkViewModel::class.java]
}
