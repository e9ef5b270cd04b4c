/*
 * Provides an ExplainAccountViewModel scoped to either a fragment or an activity, and supplies
 * Dispatchers.IO as the graph's CoroutineDispatcher. The owner is kept untyped, so its kind is
 * only checked when the ViewModel is provided, not when the module is built.
 */
package fr.telrobex.yatta.presentation.internal.di.modules

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider

import dagger.Module
import dagger.Provides

import fr.telrobex.yatta.presentation.view.activity.ExplainAccountViewModel

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * owner must be a Fragment or a FragmentActivity; anything else fails when the ViewModel is
 * injected.
 */
@Module
class ExplainAccountModule(private val owner: Any) {

    @Provides
    fun provideDispatcher(): CoroutineDispatcher {
        return Dispatchers.IO
    }

    @Provides
    fun provideViewModel(factory: ExplainAccountFactory): ExplainAccountViewModel {
        // Fragment is tested first; the ViewModelStore of the matched owner decides how long the
        // ViewModel lives and which other callers receive the same instance.
        return when (owner) {
            is Fragment -> ViewModelProvider(owner, factory)[ExplainAccountViewModel::class.java]
            is FragmentActivity -> ViewModelProvider(owner, factory)[ExplainAccountViewModel::class.java]
            else -> throw IllegalStateException("cannot create module with this param as fragment")
        }
    }

}
