/*
 * Shows an empty-state row whose message and optional button label are chosen once, from the view
 * type given at construction. The text is set in init, so a holder keeps the wording it was
 * created with. A tap on the row sends onItemClick(null) to the adapter's listener, with no item
 * attached.
 */
package fr.telrobex.yatta.presentation.view.common.views

import android.view.View
import android.widget.TextView

import fr.telrobex.yatta.R
import fr.telrobex.yatta.presentation.view.adapters.sections.BaseContentAdapter
import fr.telrobex.yatta.presentation.view.common.ViewType
import fr.telrobex.yatta.presentation.view.viewholders.sections.BaseViewHolder

class NoDataViewHolder(itemView: View, listener: BaseContentAdapter.OnItemClickListener<*>?, viewType: Int)
    : BaseViewHolder(itemView), View.OnClickListener {

    private val mOnItemClickListener: BaseContentAdapter.OnItemClickListener<*>? = listener
    private val mTextViewDescription: TextView = itemView.findViewById(R.id.textview_no_data_viewholder)
    private val mTextViewButton: TextView = itemView.findViewById(R.id.textview_no_data_button)

    init {
        // Only the row view gets a click listener, so the whole row acts as the tap target.
        itemView.setOnClickListener(this)
        applyNoDataText(viewType)
    }

    override fun onClick(view: View) {
        dispatchClick()
    }

    /**
     * The star-projected listener cannot accept an argument, so it is cast to Any? to allow
     * passing null.
     */
    @Suppress("UNCHECKED_CAST")
    private fun dispatchClick() {
        (mOnItemClickListener as BaseContentAdapter.OnItemClickListener<Any?>?)?.onItemClick(null)
    }

    /**
     * viewType is compared against ViewType ordinals. The playback case hides the button. Any
     * other value, including unrelated types, falls through to the programs message and its add
     * button.
     */
    private fun applyNoDataText(viewType: Int) {
        if(viewType == ViewType.NO_DATA_BOOKMARK_VIDEO.ordinal) {
            mTextViewDescription.text = context.getString(R.string.section_favorite_video_empty_message)
            mTextViewButton.text = context.getString(R.string.section_add_video)
            mTextViewButton.visibility = View.VISIBLE
        } else if (viewType == ViewType.NO_DATA_PLAYBACK_VIDEO.ordinal)  {
            mTextViewDescription.text = context.getString(R.string.section_video_playback_empty_message)
            mTextViewButton.visibility = View.GONE
        } else {
            mTextViewDescription.text = context.getString(R.string.section_programs_empty_message)
            mTextViewButton.text = context.getString(R.string.section_add_program)
            mTextViewButton.visibility = View.VISIBLE
        }
    }
}
