/*
 * Sets a TextView to GONE, freeing its space, when its text is null or empty; otherwise VISIBLE.
 */
package fr.telrobex.yatta.presentation.view.common

import android.view.View
import android.widget.TextView

fun TextView.showOrHide() {
    if (this.text.isNullOrEmpty()) {
        this.visibility = View.GONE
    } else {
        this.visibility = View.VISIBLE
    }
}
