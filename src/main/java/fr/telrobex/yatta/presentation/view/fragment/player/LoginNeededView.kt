/*
 * Shows a prompt to log in or sign up, with a title from the title XML attribute and setters for
 * the button callbacks, an icon, a background image and a subtitle. Every setter looks up its
 * child view by id each time it is called.
 */
package fr.telrobex.yatta.presentation.view.fragment.player

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import fr.telrobex.yatta.R

class LoginNeededView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ConstraintLayout(context, attrs, defStyleAttr) {

    init {
        val rootView = LayoutInflater.from(context).inflate(R.layout.login_needed, this)

        val typedArray = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.LoginNeededView,
            0, 0
        )

        // A missing title attribute gives an empty title, and the finally block recycles the
        // TypedArray even if the lookup throws.
        try {
            rootView.findViewById<TextView>(R.id.titleText).text =
                typedArray.getString(R.styleable.LoginNeededView_title) ?: ""
        } finally {
            typedArray.recycle()
        }
    }

    /**
     * Each call replaces the login button's previous listener; setSignUpCallback does the same for
     * the sign-up button.
     */
    fun setLoginCallback(callback: () -> Unit) {
        findViewById<TextView>(R.id.loginButton).setOnClickListener { callback() }
    }

    fun setSignUpCallback(callback: () -> Unit) {
        findViewById<TextView>(R.id.signUpButton).setOnClickListener { callback() }
    }

    fun setIcon(@DrawableRes drawableRes: Int) {
        // Switches to icon mode by hiding the plain title and showing the icon text and image;
        // nothing here switches back.
        findViewById<View>(R.id.titleText).visibility = GONE
        findViewById<View>(R.id.iconText).visibility = VISIBLE
        findViewById<ImageView>(R.id.iconImage).apply {
            visibility = VISIBLE
            setImageResource(drawableRes)
        }
    }

    fun setLoginBackground(backgroundUrl: String?) {
        findViewById<AppCompatImageView>(R.id.backgroundImage).run {
            // Glide ties the request to this view's lifecycle; a null URL shows the fallback and a
            // failed load shows the error drawable, both the same placeholder.
            Glide.with(this@LoginNeededView)
                .load(backgroundUrl)
                .centerCrop()
                .placeholder(R.drawable.placeholder)
                .error(R.drawable.placeholder)
                .fallback(R.drawable.placeholder)
                .into(this)
        }
    }

    fun setSubTitle(@StringRes stringId: Int) {
        findViewById<TextView>(R.id.subtitle).apply {
            visibility = VISIBLE
            setText(stringId)
        }
    }

    fun setTitle(@StringRes stringId: Int) {
        // Both text views get the string, so the title is right whether or not setIcon has
        // switched to icon mode.
        findViewById<TextView>(R.id.titleText).setText(stringId)
        findViewById<TextView>(R.id.iconText).setText(stringId)
    }
}
