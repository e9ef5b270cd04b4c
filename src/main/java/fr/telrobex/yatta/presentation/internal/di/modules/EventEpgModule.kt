/*
 * Provides an EventEpgViewModel scoped to the fragment passed in; ViewModelProvider reuses any
 * instance the fragment already holds, so EventEpgViewModelFactory runs only when none exists yet.
 */
package fr.telrobex.yatta.presentation.internal.di.modules

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import dagger.Module
import dagger.Provides

import fr.telrobex.yatta.presentation.presenter.eventepg.EventEpgViewModel

@Module
class EventEpgModule(private val fragment: Fragment) {

    @Provides
    fun provideViewModel(factory: EventEpgViewModelFactory): EventEpgViewModel =
        ViewModelProvider(fragment, factory)[EventEpgViewModel::class.java]
}
