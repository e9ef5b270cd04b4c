/*
 * Provides an EpgViewModel scoped to the fragment passed in, built by
 * EventEpgRecyclerViewModelFactory rather than EpgViewModelFactory; an instance the fragment
 * already holds is reused.
 */
package fr.telrobex.yatta.presentation.internal.di.modules

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import dagger.Module
import dagger.Provides

import fr.telrobex.yatta.presentation.presenter.epg.EpgViewModel

@Module
class EventEpgRecyclerModule(private val fragment: Fragment) {

    @Provides
    fun provideViewModel(factory: EventEpgRecyclerViewModelFactory): EpgViewModel =
        ViewModelProvider(fragment, factory)[EpgViewModel::class.java]
}
