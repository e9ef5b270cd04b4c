/*
 * Adapts a one-argument function to a LiveData Observer by calling it in onChanged. Two such
 * observers are equal when the other is also an Observer and FunctionAdapter with an equal
 * function, and hashCode comes from the same function, so equal observers hash alike.
 */
package fr.telrobex.yatta.presentation.view.fragment.player

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class YattaCastControlActivitySamAndroidxLifecycleObserver0(private val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function

    override fun onChanged(value: Any?) = function(value)

    override fun equals(other: Any?): Boolean = when {
        other !is Observer<*>
        -> false
        other !is FunctionAdapter
        -> false
        else
        -> getFunctionDelegate() == other.getFunctionDelegate()
    }

    override fun hashCode() = getFunctionDelegate().hashCode()
}
