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
     * This is read from resources on each access, so it follows the current configuration.
     */
    val isTablet: Boolean
        get() = context.resources.getBoolean(R.bool.is_tablet)

    fun getInteger(@IntegerRes id: Int): Int {
        val value = context.resources.getInteger(id)
        return value
    }

    fun getQuantityString(@PluralsRes id: Int, quantity: Int): String {
        // quantity both picks the plural form and fills the format, e.g. 3 selects "other" in
        // English and gives "3".
        val value = context.resources.getQuantityString(id, quantity, quantity)
        return value
    }

    fun getString(@StringRes id: Int): String {
        val value = context.getString(id)
        return value
    }

    /**
     * A single value is one format argument; an array here is not spread.
     */
    fun getString(@StringRes id: Int, args: Any): String {
        val value = context.getString(id, args)
        return value
    }

    fun getString(@StringRes id: Int, vararg args: Any): String {
        val value = context.getString(id, *args)
        return value
    }
}
