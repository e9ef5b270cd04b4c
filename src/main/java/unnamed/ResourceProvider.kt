/*
 * Thin wrapper that reads integers, strings, plurals and one boolean from the given Context's
 * resources.
 */
package unnamed

import android.content.Context
import androidx.annotation.IntegerRes
import androidx.annotation.PluralsRes
import androidx.annotation.StringRes

class ResourceProvider(private val context: Context) {
    fun getInteger(@IntegerRes id: Int): Int {
        return context.resources.getInteger(id)
    }

    fun getPluralString(@PluralsRes id: Int, quantity: Int): String {
        // Quantity is used twice, once to choose the plural form and once as the format argument,
        // so quantity 3 fills %d with 3.
        return context.resources.getQuantityString(id, quantity, quantity)
    }

    fun getString(@StringRes id: Int): String {
        return context.getString(id)
    }

    fun getFormattedString(@StringRes id: Int, args: Any): String {
        // Args reaches getString as exactly one format argument, even when it is an array.
        return context.getString(id, args)
    }

    fun getFormattedStringArgs(@StringRes id: Int, vararg args: Any): String {
        return context.getString(id, *args)
    }

    /**
     * Always reads the same resource, BoolResources.configFlag, and takes no id.
     */
    fun getBoolean(): Boolean = context.resources.getBoolean(BoolResources.configFlag)
}
