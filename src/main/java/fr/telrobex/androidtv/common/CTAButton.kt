/*
 * A ConstraintLayout view that inflates one of two layouts into itself, chosen by the variant XML
 * attribute. Its setters fill a label, a time text and an optional progress bar. setState also
 * fills a subtitle and can restyle the bar and the wrench icon for use on a surface.
 * setStateWithDefaults leaves the subtitle untouched.
 */
package fr.telrobex.androidtv.common

import android.content.Context
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat.getColor
import androidx.core.content.ContextCompat.getDrawable
import androidx.core.view.isVisible
import fr.telrobex.androidtv.R
import unnamed.ButtonVariant

/**
 * Button with a background progress bar, a label and a time element
 */
class CTAButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Property initializers and init run in declaration order, so init replaces this default from
     * the attribute.
     */
    var variant = ButtonVariant.GRADIENT

    fun setStateWithDefaults(
        buttonLabel: String,
        remainingTime: String,
        progress: Int? = null
    ) {
        val progressBar = findViewById<ProgressBar>(R.id.progressBar)
        // A null progress hides the bar; any number shows it, clamped to 0..100.
        progress?.let {
            progressBar.isVisible = true
            val validProgress = when {
                it > 100 -> 100
                it < 0 -> 0
                else -> it
            }
            progressBar.progress = validProgress

            // Secondary progress trails one step behind inside the range and matches at the ends:
            // 40 gives 40 and 39, 150 clamps to 100 and 100, and -5 clamps to 0 and 0.
            when (validProgress) {
                0 -> progressBar.secondaryProgress = validProgress
                100 -> progressBar.secondaryProgress = validProgress
                else -> progressBar.secondaryProgress = validProgress.minus(1)
            }
        } ?: run {
            progressBar.isVisible = false
        }
        findViewById<TextView>(R.id.labelView).text = buttonLabel
        findViewById<TextView>(R.id.timeTextView).text = remainingTime
    }

    init {
        val attributes = context.obtainStyledAttributes(attrs, R.styleable.CTAButton, defStyleAttr, 0)
        // The stored integer is used directly as an index into ButtonVariant.values(), with 0 when
        // the attribute is absent.
        val variantInt = attributes.getInt(R.styleable.CTAButton_variant, 0)
        attributes.recycle()

        variant = ButtonVariant.values()[variantInt]
        when (variant) {
            ButtonVariant.GRADIENT -> LayoutInflater.from(context)
                .inflate(R.layout.view_cta, this, true)
            ButtonVariant.GRADIENT_1 -> LayoutInflater.from(context)
                .inflate(R.layout.view_cta_1, this, true)
        }


    }

    fun setState(
        title: String,
        subtitle: String,
        remainingTime: String,
        progress: Int? = null,
        onSurface: Boolean = false
    ) {
        val progressBar = findViewById<ProgressBar>(R.id.progressBar)
        // These changes are only ever applied, never reverted, so a later call with onSurface
        // false keeps the surface drawable and the tint.
        if (onSurface) {
            progressBar.progressDrawable = getDrawable(context, R.drawable.progress_horizontal)
            findViewById<ImageView>(R.id.imageViewWrench).setColorFilter(
                getColor(
                    context,
                    R.color.sys_primary
                ), PorterDuff.Mode.SRC_IN
            )

        }


        // Uses the same null-hiding, clamping and secondary-progress rule as setStateWithDefaults.
        progress?.let {
            progressBar.isVisible = true
            val validProgress = when {
                it > 100 -> 100
                it < 0 -> 0
                else -> it
            }
            progressBar.progress = validProgress

            when (validProgress) {
                0 -> progressBar.secondaryProgress = validProgress
                100 -> progressBar.secondaryProgress = validProgress
                else -> progressBar.secondaryProgress = validProgress.minus(1)
            }
        } ?: run {
            progressBar.isVisible = false
        }
        findViewById<TextView>(R.id.labelView).text = title
        findViewById<TextView>(R.id.subtitleView).text = subtitle
        findViewById<TextView>(R.id.timeTextView).text = remainingTime
    }


}
