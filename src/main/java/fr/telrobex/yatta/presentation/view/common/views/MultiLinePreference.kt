/*
 * A Preference whose title can wrap onto several lines instead of being cut to one. When it is
 * built in code from just a Context, it also applies the theme's selectable item background on the
 * first bind.
 */
package fr.telrobex.yatta.presentation.view.common.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.preference.Preference
import androidx.preference.PreferenceViewHolder
import unnamed.R

class MultiLinePreference : Preference {
    /**
     * This is true only after the single-argument constructor runs. It is cleared on the first
     * bind, so the background is set at most once per instance.
     */
    private var needsBackground = false

    constructor(context: Context) : super(context) {
        needsBackground = true
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    )

    private fun setSelectableBackground(context: Context, view: View) {
        // This resolves the theme's selectable background to a resource id, with 0 if unresolved.
        // The TypedArray is recycled once the id has been read.
        val outValue = context.obtainStyledAttributes(intArrayOf(R.attr.selectableItemBackground))
        view.setBackgroundResource(outValue.getResourceId(0, 0))
        outValue.recycle()
    }

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)
        if (needsBackground) {
            needsBackground = false
            setSelectableBackground(holder.itemView.context, holder.itemView)
        }
        // The cast throws if the bound layout has no TextView with android.R.id.title.
        val title = holder.findViewById(android.R.id.title) as TextView
        title.isSingleLine = false
  }
}
