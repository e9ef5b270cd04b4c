/*
 * Wraps a Kotlin lambda as a LiveData Observer that forwards each value to it. Equality and hash
 * come from the wrapped function, so two adapters around the same lambda compare equal.
 */
package fr.telrobex.yatta.presentation.view.fragment.article

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class ObserverFunctionAdapter(
    private val function: (payload: Any?) -> Unit
) : Observer<Any?>, FunctionAdapter {

    override fun onChanged(value: Any?) {
        function(value)
    }

    override fun getFunctionDelegate(): Function<*> = function

    /**
     * Only an object that is both an Observer and a FunctionAdapter can be equal to this one.
     */
    override fun equals(other: Any?): Boolean {
        return if (other is Observer<*> && other is FunctionAdapter) {
            getFunctionDelegate() == other.getFunctionDelegate()
        } else false
    }

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }
}
