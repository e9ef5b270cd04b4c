/*
 * Contract for one item kind in a list: create its holder under a parent, then bind an item to it.
 */
package fr.telrobex.yatta.presentation.view.adapters.delegate

import android.view.ViewGroup
import fr.telrobex.yatta.presentation.view.common.ContentViewType
import fr.telrobex.yatta.presentation.view.viewholders.sections.BaseViewHolder

/**
 * Contravariant in T, so an adapter for a wider item type fits where a narrower one is expected.
 */
interface DelegateAdapter<in T : ContentViewType> {
    fun createViewHolder(parent: ViewGroup): BaseViewHolder
    fun onBindViewHolder(viewHolder: BaseViewHolder, item: T)
}
