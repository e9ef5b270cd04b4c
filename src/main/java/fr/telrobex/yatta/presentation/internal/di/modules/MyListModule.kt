/*
 * Provides the activity-scoped MyListViewModel, built by a nested factory that needs no
 * dependencies.
 */
package fr.telrobex.yatta.presentation.internal.di.modules

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import fr.telrobex.yatta.presentation.presenter.bookmarks.MyListViewModel

class MyListModule(private val activity: AppCompatActivity) {

    fun provideViewModel(factory: MyListViewModelFactory): MyListViewModel {
        val activityRef = activity
        val viewModelFactory = factory
        // The factory runs only while the activity holds no MyListViewModel, so later calls get
        // the same instance.
        return ViewModelProvider(activityRef, viewModelFactory)[MyListViewModel::class.java]
    }

    class MyListViewModelFactory : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return MyListViewModel() as T
        }
    }
}
