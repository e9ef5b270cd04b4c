package fr.telrobex.yatta.design.atom

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import unnamed.i7c
import unnamed.ns5
import unnamed.xs5

class EventSquare(ctx: Context, attrs: AttributeSet) : AppCompatImageView(ctx, attrs) {

    init {
        if (isInEditMode) {
            setEventLogoUrl("https://placekitten.com/g/360/300")
        }
    }

    fun setEventLogoUrl(url: String?) {
        // A null url hides the view. Any non-null url, even an empty one, shows it and is passed
        // to the i7c call with this view as the target.
        if (null != url) {
            visibility = VISIBLE

            i7c.a(context).d(
                xs5.x(
                    ns5.a(context)
                        .c(url),
                    this
                ).a()
            )
        } else {
            visibility = GONE
        }
    }
}
