/*
 * Base for content delegates. It keeps the settings each delegate is built with and applies the
 * immersive or standard theme to every holder it binds. Subclasses call super.onBindViewHolder
 * before their own binding.
 */
package fr.telrobex.yatta.presentation.view.adapters.delegate

import fr.telrobex.yatta.presentation.view.adapters.sections.BaseContentAdapter
import fr.telrobex.yatta.presentation.view.common.ContentViewType
import fr.telrobex.yatta.presentation.view.viewholders.sections.BaseViewHolder

abstract class ContentDelegateAdapter<T : ContentViewType>(
    protected open val listener: BaseContentAdapter.OnItemClickListener<*>?,
    protected val viewMode: ViewMode,
    open val hideChannel: Boolean,
    private val isImmersive: Boolean
) : DelegateAdapter<T> {

    override fun onBindViewHolder(viewHolder: BaseViewHolder, item: T) {
        viewHolder.applyTheme(isImmersive)
    }
}
