package fr.telrobex.yatta.design.molecule

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.view.isVisible

import androidx.constraintlayout.widget.ConstraintLayout

import fr.telrobex.yatta.design.R

class CTAProgram @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * The layout is attached to this view, so the ConstraintLayout itself is the root's parent.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.molecule_cta_program, this, true)
    }

    /**
     * Shows the button's label, the video's title, its time left or duration (hidden when null) and
     * its progress (hidden when null); a live button is drawn activated (written from the program
     * page).
     */
    fun displayCTAInformation(
        label: String,
        videoTitle: String,
        time: String?,
        progress: Int? = null,
        isLive: Boolean = false,
    ) {
        findViewById<TextView>(R.id.title).text = label
        findViewById<TextView>(R.id.subtitle).text = videoTitle
        findViewById<TextView>(R.id.remainingTimeTextView).apply {
            text = time.orEmpty()
            isVisible = !time.isNullOrEmpty()
        }
        findViewById<ProgressBar>(R.id.ctaProgressBar).apply {
            isVisible = progress != null
            this.progress = progress ?: 0
        }
        isActivated = isLive
    }
}
