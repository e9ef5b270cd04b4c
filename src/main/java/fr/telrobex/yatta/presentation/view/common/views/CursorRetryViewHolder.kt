/*
 * Holds a list row that shows an error title and a retry button. A tap on either the row or the
 * button asks the adapter's listener to retry, passing the "PAGINATED_ERROR" tag. applyTheme
 * switches the label colour, the button text colour and the button background between immersive
 * and normal styles.
 */
package fr.telrobex.yatta.presentation.view.common.views

import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat

import fr.telrobex.yatta.R
import fr.telrobex.yatta.presentation.view.adapters.sections.BaseContentAdapter
import fr.telrobex.yatta.presentation.view.viewholders.sections.BaseViewHolder

class CursorRetryViewHolder(itemView: View, listener: BaseContentAdapter.OnItemClickListener<*>?) : BaseViewHolder(itemView), View.OnClickListener {

    private val mErrorText: TextView = itemView.findViewById(R.id.textview_retryview_title)
    private val mErrorButton: AppCompatButton = itemView.findViewById(R.id.button_retry)
    private val mOnItemClickListener: BaseContentAdapter.OnItemClickListener<*>? = listener

    init {
        // Both the row and the button use this same handler, so a tap anywhere on the item starts
        // a retry.
        itemView.setOnClickListener(this)
        mErrorButton.setOnClickListener(this)
    }

    override fun onClick(view: View) {
        // With no listener the tap is ignored.
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onRetryClick("PAGINATED_ERROR")
        }
    }

    override fun applyTheme(isImmersive: Boolean) {
        // The base theming runs first, so the colours set below are applied on top of it.
        super.applyTheme(isImmersive)
        val textColor = ContextCompat.getColor(context, if (isImmersive) R.color.true_white else R.color.true_black)
        // The button text colour is the reverse of the label colour: black text in immersive mode
        // and white text otherwise.
        val buttonColor = ContextCompat.getColor(context, if (isImmersive) R.color.true_black else R.color.true_white)
        val retryErrorLabelBackground = ContextCompat.getDrawable(context, if (isImmersive) R.drawable.round_background_connection_button_immersive else R.drawable.round_background_connection_button)
        mErrorButton.setBackgroundDrawable(retryErrorLabelBackground)
        mErrorButton.setTextColor(buttonColor)
        mErrorText.setTextColor(textColor)
    }
}
