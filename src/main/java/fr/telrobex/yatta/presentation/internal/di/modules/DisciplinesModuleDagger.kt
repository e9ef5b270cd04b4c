package fr.telrobex.yatta.presentation.internal.di.modules

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import dagger.Module
import dagger.Provides
import fr.telrobex.yatta.presentation.presenter.event.DisciplinesViewModel

/**
 * Dagger module of a phone View page; DisciplinesModule.kt holds the Koin
 * module of this name.
 */
@Module
class DisciplinesModule(private val fragment: Fragment) {

    @Provides
    fun provideViewModel(factory: DisciplinesViewModelFactory): DisciplinesViewModel =
        ViewModelProvider(fragment, factory)[DisciplinesViewModel::class.java]
}
