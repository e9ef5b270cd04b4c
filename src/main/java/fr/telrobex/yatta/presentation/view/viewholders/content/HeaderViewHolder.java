/*
 * Abstract base for header holders that also handle clicks, whose constructor hands BaseViewHolder
 * a null item view.
 */
package fr.telrobex.yatta.presentation.view.viewholders.content;

import android.view.View;

import fr.telrobex.yatta.presentation.view.viewholders.sections.BaseViewHolder;

public abstract class HeaderViewHolder extends BaseViewHolder implements View.OnClickListener {

    protected HeaderViewHolder() {
        super(null);
    }
}
