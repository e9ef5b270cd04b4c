/*
 * Provides a Retrofit-made API service and a fragment-scoped view model for the my space tab.
 */
package fr.telrobex.yatta.presentation.internal.di.modules

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import fr.telrobex.common.data.repositories.MySpaceTabApiService
import fr.telrobex.yatta.presentation.presenter.myspace.MySpaceTabViewModel

import retrofit2.Retrofit

class MySpaceTabModule(private val fragment: Fragment) {

    fun provideService(retrofit: Retrofit): MySpaceTabApiService {
        // Retrofit builds the implementation from the interface's annotations; base URL and
        // converters come from the given instance.
        return retrofit.create(MySpaceTabApiService::class.java)
    }

    fun provideViewModel(
        factory: MySpaceTabViewModelFactory
    ): MySpaceTabViewModel {
        val viewModelFactory = factory
        // Scoping to the fragment keeps the view model for that fragment's lifetime and does not
        // share it with sibling fragments.
        return ViewModelProvider(fragment, viewModelFactory)[MySpaceTabViewModel::class.java]
    }
}
