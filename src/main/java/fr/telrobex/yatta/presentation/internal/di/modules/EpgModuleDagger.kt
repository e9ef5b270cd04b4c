package fr.telrobex.yatta.presentation.internal.di.modules

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import dagger.Module
import dagger.Provides
import fr.telrobex.yatta.presentation.presenter.epg.EpgViewModel

/**
 * Dagger module of a phone View page; EpgModule.kt holds the Koin
 * module of this name.
 */
@Module
class EpgModule(private val fragment: Fragment) {

    @Provides
    fun provideViewModel(factory: EpgViewModelFactory): EpgViewModel =
        ViewModelProvider(fragment, factory)[EpgViewModel::class.java]
}
