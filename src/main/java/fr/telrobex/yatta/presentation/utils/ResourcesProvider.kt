/*
 * Reads resource values through a stored Context, so callers do not need to hold a Context
 * themselves.
 */
package fr.telrobex.yatta.presentation.utils

import android.content.Context
import androidx.annotation.IntegerRes
import androidx.annotation.PluralsRes
import androidx.annotation.StringRes
import fr.telrobex.yatta.R

class ResourcesProvider(
    private val context: Context
) {

    /**
     * This is read from resources on every access, so it follows the current configuration.
     */
    val isTablet: Boolean
        get() = context.resources.getBoolean(R.bool.is_tablet)

    fun getInteger(@IntegerRes id: Int): Int {
        return context.resources.getInteger(id)
    }

    fun getQuantityString(@PluralsRes id: Int, quantity: Int): String {
        // Passes quantity twice: once to pick the plural form and once as its format argument.
        return context.resources.getQuantityString(id, quantity, quantity)
    }

    fun getString(@StringRes id: Int): String {
        return context.getString(id)
    }

    /**
     * A call with a single argument resolves to this overload instead of the vararg one.
     */
    fun getString(@StringRes id: Int, args: Any): String {
        return context.getString(id, args)
    }

    fun getString(@StringRes id: Int, vararg args: Any): String {
        return context.getString(id, *args)
    }
}
