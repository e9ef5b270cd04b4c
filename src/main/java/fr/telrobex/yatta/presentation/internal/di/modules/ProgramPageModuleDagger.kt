/*
 * Binds what the program page needs: the program code and optional deep-link URL given at
 * construction, three API services for page content, progress and meta, and the page view model.
 * All three services are created from the one injected Retrofit, so they share its base URL and
 * HTTP client.
 */
package fr.telrobex.yatta.presentation.internal.di.modules

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import dagger.Module
import dagger.Provides
import fr.telrobex.common.data.repositories.ProgramPageRepositoryImpl
import fr.telrobex.common.data.repositories.ProgramProgressRepositoryImpl
import fr.telrobex.common.data.repositories.ProgramPageMetaRepositoryImpl
import fr.telrobex.yatta.presentation.presenter.page.TabsPageViewModel
import fr.telrobex.yatta.presentation.presenter.program.TabsProgramPageViewModel
import retrofit2.Retrofit

/**
 * Dagger module of a phone View page; ProgramPageModule.kt holds the Koin
 * module of this name.
 */
@Module
class ProgramPageModule(private val programCode: String, private val deepLinkUrl: String?, private val fragment: Fragment) {

    @Provides
    fun provideProgramId(): String = programCode

    /**
     * Returns the same programCode as provideProgramId; the module holds no separate id value.
     */
    @Provides
    fun provideProgramCode(): String = programCode

    @Provides
    fun provideDeepLinkUrl(): String? = deepLinkUrl

    @Provides
    fun provideProgramPageApiService(retrofit: Retrofit): ProgramPageRepositoryImpl.ProgramPageApiService = retrofit.create(ProgramPageRepositoryImpl.ProgramPageApiService::class.java)

    @Provides
    fun provideProgramProgressApiService(retrofit: Retrofit): ProgramProgressRepositoryImpl.ProgramProgressApiService = retrofit.create(ProgramProgressRepositoryImpl.ProgramProgressApiService::class.java)

    @Provides
    fun provideTabsProgramPageApiService(retrofit: Retrofit): ProgramPageMetaRepositoryImpl.ProgramPageMetaApiService = retrofit.create(ProgramPageMetaRepositoryImpl.ProgramPageMetaApiService::class.java)

    /**
     * The view model is looked up as TabsProgramPageViewModel in the fragment's store and handed
     * out under the TabsPageViewModel type. An existing instance is reused, so the factory runs
     * only on the first request for this fragment.
     */
    @Provides
    fun provideViewModel(factory: ProgramPageViewModelFactory): TabsPageViewModel =
        ViewModelProvider(fragment, factory)[TabsProgramPageViewModel::class.java]
}
