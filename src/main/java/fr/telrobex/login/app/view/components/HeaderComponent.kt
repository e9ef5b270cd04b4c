/*
 * Header view for the login screens that inflates a layout holding a back arrow, a logo, a title
 * and a subtitle, then fills the title and subtitle from XML attributes. The back arrow starts
 * hidden, and callers show it and give it a click action through the public setters. Those setters
 * must run after construction, because the lateinit views are only bound in init.
 */
package fr.telrobex.login.app.view.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.compose.runtime.internal.StabilityInferred
import androidx.constraintlayout.widget.ConstraintLayout
import fr.telrobex.login.app.R

@StabilityInferred(parameters = 0)
class HeaderComponent @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    lateinit var backImageView: ImageView

    lateinit var appLogo: ImageView

    private lateinit var titleTextView: TextView

    private lateinit var subTitleTextView: TextView

    init {
        initViews(attrs)
    }

    private fun initViews(attrs: AttributeSet?) {
        val layoutInflater = LayoutInflater.from(context)
        layoutInflater.inflate(R.layout.header_login_app, this, true)
        // Attributes are read with no default style, so a missing title or subtitle attribute
        // gives null text.
        val typedArray = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.HeaderComponent,
            0, 0
        )
        try {
            backImageView = findViewById<ImageView>(R.id.backImageView)
            appLogo = findViewById<ImageView>(R.id.appLogo)
            titleTextView = findViewById<TextView>(R.id.titleTextView)
            subTitleTextView = findViewById<TextView>(R.id.subTitleTextView)
            titleTextView.text = typedArray.getString(R.styleable.HeaderComponent_loginHeaderTitle)
            subTitleTextView.text = typedArray.getString(R.styleable.HeaderComponent_loginHeaderSubTitle)
        } finally {
            // Recycling in finally returns the typed array even if a view lookup throws.
            typedArray.recycle()
        }
        setHeaderBackVisibility(View.GONE)
    }

    /**
     * Replaces any earlier listener, since a view holds only one click listener.
     */
    fun setHeaderBackAction(action: () -> Unit) {
        backImageView.setOnClickListener { action() }
    }

    fun setHeaderBackVisibility(visibility: Int) {
        backImageView.visibility = visibility
    }

    fun setSubTitleVisibility(visibility: Int) {
        subTitleTextView.visibility = visibility
    }

    fun setTitleVisibility(visibility: Int) {
        titleTextView.visibility = visibility
    }
}
