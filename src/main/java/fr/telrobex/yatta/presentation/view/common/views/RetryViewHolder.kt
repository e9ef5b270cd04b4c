/*
 * Holds a list row with an error title and a retry button for a section. A tap on either the row
 * or the button reports a retry to the adapter's listener with the "SECTION_ERROR" tag. applyTheme
 * picks black-on-white or white-on-black colours and the matching button background, depending on
 * immersive mode.
 */
package fr.telrobex.yatta.presentation.view.common.views

import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat

import fr.telrobex.yatta.R
import fr.telrobex.yatta.presentation.view.adapters.sections.BaseContentAdapter
import fr.telrobex.yatta.presentation.view.viewholders.sections.BaseViewHolder

class RetryViewHolder(itemView: View, listener: BaseContentAdapter.OnItemClickListener<*>?) : BaseViewHolder(itemView), View.OnClickListener {
    private val mErrorText: TextView = itemView.findViewById(R.id.textview_retryview_title)
    private val mButtonRetry: AppCompatButton = itemView.findViewById(R.id.button_retry)
    private val mOnItemClickListener: BaseContentAdapter.OnItemClickListener<*>? = listener

    init {
        // The row and the button share one handler, so a tap anywhere on the item triggers a
        // retry.
        itemView.setOnClickListener(this)
        mButtonRetry.setOnClickListener(this)
    }

    override fun onClick(view: View) {
        dispatchClick()
    }

    /**
     * super.applyTheme is not called here, so only these three views are themed, using the white
     * and black colour resources.
     */
    override fun applyTheme(isImmersive: Boolean) {
        val textColor = ContextCompat.getColor(context, if (isImmersive) R.color.white else R.color.black)
        val buttonColor = ContextCompat.getColor(context, if (isImmersive) R.color.black else R.color.white)
        val retryErrorLabelBackground = ContextCompat.getDrawable(context, if (isImmersive) R.drawable.round_background_connection_button_immersive else R.drawable.round_background_connection_button)
        mErrorText.setTextColor(textColor)
        mButtonRetry.setBackgroundDrawable(retryErrorLabelBackground)
        mButtonRetry.setTextColor(buttonColor)
    }

    private fun dispatchClick() {
        // When there is no listener, the safe call drops the tap.
        mOnItemClickListener?.onRetryClick("SECTION_ERROR")
    }
}
