/*
 * Holder for a FranceInfoMeaImage cover. On click, it checks whether the listener is a
 * HeadlinesSectionViewHolder with a null id and, if so, binds that listener with "Selection". It
 * then reports the bound content through the listener.
 */
package fr.telrobex.yatta.presentation.view.viewholders.content

import android.view.View
import fr.telrobex.yatta.domain.content.FranceInfoMeaImage
import fr.telrobex.yatta.presentation.view.adapters.sections.BaseContentAdapter
import fr.telrobex.yatta.presentation.view.common.RxYattaUtils
import fr.telrobex.yatta.presentation.view.viewholders.sections.HeadlinesSectionViewHolder

class CoverOfFranceInfoImageViewHolder(itemView: View, onItemClickListener: BaseContentAdapter.OnItemClickListener<FranceInfoMeaImage>?, hideChannel: Boolean) : ContentViewHolder<FranceInfoMeaImage>(itemView, onItemClickListener, hideChannel) {

    init {
        if (onItemClickListener != null) {
            itemView.setOnClickListener(this)
            RxYattaUtils.createClickableViewObservable(itemView).subscribe { onClick(itemView) }
        }
    }

    override fun onClick(view: View) {
        (onItemClickListener as? HeadlinesSectionViewHolder).let {
            if (it?.id == null) {
                it?.onBindViewHolder("Selection")
            }
        }
        onItemClickListener?.onItemClick(content)
    }

}
