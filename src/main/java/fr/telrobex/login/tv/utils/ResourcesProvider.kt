/*
 * Wraps a Context to resolve string and plural resources by id, spreading a list of arguments into
 * the platform's vararg format arguments.
 */
package fr.telrobex.login.tv.utils

import android.content.Context
import androidx.annotation.PluralsRes
import androidx.annotation.StringRes

class ResourcesProvider(private val context: Context) {

    fun getString(@StringRes id: Int): String = context.getString(id)

    fun getString(@StringRes id: Int, args: List<Any>): String =
        context.getString(id, *args.toTypedArray())

    fun getQuantityString(@PluralsRes id: Int, quantity: Int, args: List<Any>): String =
        context.resources.getQuantityString(id, quantity, *args.toTypedArray())
}
