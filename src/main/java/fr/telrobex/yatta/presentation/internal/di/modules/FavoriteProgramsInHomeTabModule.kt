/*
 * Gets the home tab's favorite programs view model, scoped to the activity held at construction.
 */
package fr.telrobex.yatta.presentation.internal.di.modules

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider

import fr.telrobex.yatta.presentation.presenter.program.FavoriteProgramsInHomeTabViewModel

class FavoriteProgramsInHomeTabModule(private val activity: FragmentActivity) {

    fun provideViewModel(
        factory: FavoriteProgramsViewModelFactory
    ): FavoriteProgramsInHomeTabViewModel {
        val activityRef =
            activity
        val viewModelFactory =
            factory
        // The factory runs only while the activity holds no instance yet, so its fragments share
        // one.
        return ViewModelProvider(activityRef, viewModelFactory)[FavoriteProgramsInHomeTabViewModel::class.java]
    }
}
