/*
 * Builds a button with an icon and a label whose text, colors, icon and background tint come from
 * XML attributes, and which setStyle can switch to one of three presets. Touch handling shrinks
 * the view while it is held and scales it back on release or cancel. Clicks reach the listener
 * only after the 50 ms release animation. The pressed flag is shared between these touch paths so
 * that a new shrink waits for a running release to finish.
 */
package fr.telrobex.yatta.presentation.view.fragment.program

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.animation.DecelerateInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import fr.telrobex.yatta.databinding.ButtonWithLabelBinding
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import fr.telrobex.yatta.R

class ButtonWithLabel @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Set once in init and never cleared, so the binding getter's !! holds for the whole life of
     * the view.
     */
    private var _binding: ButtonWithLabelBinding? = null
    private val binding: ButtonWithLabelBinding
        get() = _binding!!
    /**
     * True only while the scale-back animation started on release or cancel is running.
     */
    private var pressed = false

    init {
        _binding = ButtonWithLabelBinding.inflate(LayoutInflater.from(context), this)
        val typedArray = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.ButtonWithLabel,
            0, 0
        )
        try {
            // This calls the class's own setText(String), which needs the binding created just
            // above.
            typedArray.getString(R.styleable.ButtonWithLabel_text)?.apply {
                setText(this)
            }

            val labelColor = typedArray.getColor(R.styleable.ButtonWithLabel_textColor, Color.WHITE)
            binding.labelTextView.setTextColor(labelColor)

            // A value of -1 marks a missing icon attribute; the image view is then hidden and no
            // icon tint is read.
            val iconResId = typedArray.getResourceId(R.styleable.ButtonWithLabel_icon, -1)
            if (iconResId != -1) {
                val iconTintColor = typedArray.getColor(R.styleable.ButtonWithLabel_iconTint, Color.WHITE)
                ContextCompat.getDrawable(context, iconResId)?.run {
                    DrawableCompat.wrap(this).apply {
                        DrawableCompat.setTint(this, iconTintColor)
                        binding.buttonImageView.setImageDrawable(this)
                    }
                }
            } else {
                binding.buttonImageView.visibility = GONE
            }

            // Defaults to white when backgroundTint is unset.
            val backgroundTintColor =  typedArray.getColor(R.styleable.ButtonWithLabel_backgroundTint, Color.WHITE)
            ContextCompat.getDrawable(context, R.drawable.button_background)?.run {
                DrawableCompat.wrap(this).apply {
                    DrawableCompat.setTint(this, backgroundTintColor)
                    binding.root.background = this
                }
            }
        } finally {
            typedArray.recycle()
        }
    }

    private fun animatePress() {
        animate()
            .scaleX(0.95f)
            .scaleY(0.95f)
            .setDuration(50)
            .setInterpolator(DecelerateInterpolator())
            .start()
    }

    private fun setBackgroundTinted(id: Int, colorId: Int) {
        // Holds the resolved color int, not a resource id; colorId must name a color resource or
        // getColor throws.
        val colorResId = ContextCompat.getColor(this.context, colorId)
        ContextCompat.getDrawable(context, id)?.run {
            DrawableCompat.wrap(this).apply {
                DrawableCompat.setTint(this, colorResId)
                background = this
            }
        }
    }

    private fun setImageTinted(id: Int, colorId: Int) {
        val colorResId = ContextCompat.getColor(this.context, colorId)
        ContextCompat.getDrawable(context, id)?.run {
            DrawableCompat.wrap(this).apply {
                DrawableCompat.setTint(this, colorResId)
                binding.buttonImageView.setImageDrawable(this)
            }
        }
    }

    private fun setLabelStyle(id: Int, colorId: Int) {
        val colorResId = ContextCompat.getColor(this.context, colorId)
        binding.labelTextView.setTextColor(colorResId)
        binding.labelTextView.setText(id)
    }

    // Scales back up on release or cancel and shrinks while the button is held down.
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (event != null && (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL)) {
            animate().scaleX(1f).withStartAction { pressed = true }
                .withEndAction { pressed = false }.scaleY(1f).setDuration(50).start()
        } else if (event != null && (event.action == MotionEvent.ACTION_DOWN || event.action == MotionEvent.ACTION_MOVE)) {
            // While a release animation is still running, the shrink is posted 50 ms later, which
            // is that animation's duration, so it begins after the release ends; otherwise it
            // starts at once.
            if (pressed) postDelayed({ animatePress() }, 50)
            else animatePress()
        }
        // The superclass still handles every event, so the animation does not affect click
        // detection.
        return super.onTouchEvent(event)
    }

    // The click is forwarded to the listener 50 ms later.
    override fun setOnClickListener(listener: OnClickListener?) {
        // The wrapper is installed even for a null listener, so the view stays clickable but the
        // delayed call does nothing.
        super.setOnClickListener {
            it.postDelayed({ listener?.onClick(it) }, 50)
        }
    }

    fun setStyle(style: ButtonStyle) {
        // Each preset sets the label text and color, the icon tint and the background; the first
        // two presets tint the same icon and background drawables with different colors.
        when (style) {
            ButtonStyle.LIVE -> {
                setLabelStyle(R.string.live, R.color.primary)
                setImageTinted(R.drawable.button_icon, R.color.primary)
                setBackgroundTinted(R.drawable.button_background, R.color.background_live)
            }
            ButtonStyle.LAST_DIFFUSION -> {
                setLabelStyle(R.string.last_diffusion, R.color.text_last)
                setImageTinted(R.drawable.button_icon, R.color.icon_last)
                setBackgroundTinted(R.drawable.button_background, R.color.primary)
            }
            ButtonStyle.SEE_EPG_PROGRAM -> {
                setLabelStyle(R.string.see_epg_program, R.color.primary)
                // No branch makes the image visible again, so after this preset, or when there is
                // no icon attribute, the image stays hidden under LIVE and LAST_DIFFUSION too.
                binding.buttonImageView.visibility = GONE
                setBackgroundResource(R.drawable.epg_background)
            }
        }
    }

    fun setText(text: String) {
        binding.labelTextView.text = text
    }

    enum class ButtonStyle {
        LIVE, LAST_DIFFUSION, SEE_EPG_PROGRAM
    }
}
