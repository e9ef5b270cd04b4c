/*
 * Dagger module that provides the offline view model scoped to its owner, which can be a fragment
 * or an activity.
 */
package fr.telrobex.yatta.presentation.internal.di.modules

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import dagger.Module
import dagger.Provides

import fr.telrobex.yatta.presentation.presenter.offline.OffLineViewModel

@Module
class OfflinePageModule(private val owner: Any) {

    @Provides
    fun provideViewModel(factory: OffLineViewModelFactory): OffLineViewModel {
        // owner is untyped, so the check happens only at provision time: any other object makes
        // error throw an IllegalStateException when the view model is requested.
        return when(owner) {
            is Fragment -> ViewModelProvider(owner, factory).get(OffLineViewModel::class.java)
            is AppCompatActivity -> ViewModelProvider(owner, factory).get(OffLineViewModel::class.java)
            else -> error("cannot create module with this param as fragment")
        }
    }

}
