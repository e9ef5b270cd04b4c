/*
 * Inflates a vote button layout, makes the whole view announce the vote description to
 * accessibility services, and lets callers change its visible label.
 */
package fr.telrobex.yatta.presentation.view.fragment.program

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import fr.telrobex.yatta.R

class VoteButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ConstraintLayout(context, attrs, defStyleAttr) {

    init {
        LayoutInflater.from(context).inflate(R.layout.vote_button, this)

        // The whole button is read as one element with the vote description.
        contentDescription = context.getString(R.string.vote_description)
        importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_YES
    }

    fun setLabel(label: String) {
        // Only the visible text changes; the content description set in init stays the same.
        findViewById<TextView>(R.id.voteLabel).text = label
    }
}
