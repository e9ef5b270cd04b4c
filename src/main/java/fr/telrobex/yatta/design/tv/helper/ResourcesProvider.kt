/*
 * Wraps a Context so callers can resolve string and plural resources by id, with format arguments
 * passed as lists and spread into varargs.
 */
package fr.telrobex.yatta.design.tv.helper

import android.content.Context
import androidx.annotation.PluralsRes
import androidx.annotation.StringRes

class ResourcesProvider(private val context: Context) {

    fun getQuantityString(@PluralsRes id: Int, quantity: Int, args: List<Any>): String {
        return context.resources.getQuantityString(id, quantity, *args.toTypedArray())
    }

    fun getString(@StringRes id: Int): String {
        return context.getString(id)
    }

    /**
     * A null id gives null without any lookup.
     */
    fun getString(@StringRes id: Int?): String? {
        return id?.let { context.getString(it) }
    }

    fun getString(@StringRes id: Int, args: List<Any>): String {
        return context.getString(id, *args.toTypedArray())
    }


}
