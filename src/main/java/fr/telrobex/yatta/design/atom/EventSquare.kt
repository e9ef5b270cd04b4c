package fr.telrobex.yatta.design.atom

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import coil.load

class EventSquare(ctx: Context, attrs: AttributeSet) : AppCompatImageView(ctx, attrs) {

    init {
        if (isInEditMode) {
            setEventLogoUrl("https://placekitten.com/g/360/300")
        }
    }

    fun setEventLogoUrl(url: String?) {
        // A null url hides the view. Any non-null url, even an empty one, shows it and is loaded
        // into this view.
        if (null != url) {
            visibility = VISIBLE

            load(url)
        } else {
            visibility = GONE
        }
    }
}
