package fr.telrobex.yatta.presentation.view.fragment.home.myspace.view

import android.content.Context
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import fr.telrobex.yatta.R

/**
 * Header row of the downloads list: the count, the edit switch and, in edit mode, the select-all
 * box.
 */
class OfflineDownloadHeaderView(context: Context) : LinearLayout(context) {
    val titleTextView = TextView(context)
    val modifyTextView = TextView(context).apply { text = context.getString(R.string.contextual_select_elements) }
    val selectAllCheckBox = CheckBox(context)

    init {
        orientation = HORIZONTAL
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        addView(titleTextView, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(selectAllCheckBox)
        addView(modifyTextView)
    }
}

fun ViewGroup.createOfflineDownloadHeaderView(): OfflineDownloadHeaderView = OfflineDownloadHeaderView(context)
