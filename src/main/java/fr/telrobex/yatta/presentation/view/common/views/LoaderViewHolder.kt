/*
 * A row holder that adds nothing to BaseViewHolder and simply wraps its view.
 */
package fr.telrobex.yatta.presentation.view.common.views

import android.view.View

import fr.telrobex.yatta.presentation.view.viewholders.sections.BaseViewHolder

class LoaderViewHolder(itemView: View) : BaseViewHolder(itemView)
