package fr.telrobex.yatta.design.atom

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.DrawableRes
import coil.imageLoader
import coil.request.ImageRequest

import androidx.appcompat.widget.AppCompatImageView

import unnamed.ViewSetup

class EpgChannelAndEventTab : AppCompatImageView {

    // built in code by the phone View channels tab
    constructor(ctx: Context) : super(ctx) {
        initView()
    }

    constructor(ctx: Context, attrs: AttributeSet) : super(ctx, attrs) {
        initView()
    }

    /**
     * Shared by both constructors so XML-inflated instances get the same setup.
     */
    private fun initView() {
        ViewSetup.prepare(this)
    }

    constructor(ctx: Context, attrs: AttributeSet, defStyle: Int) : super(ctx, attrs, defStyle) {
        initView()
    }

    /** Shows the channel's logo, or else the event's image (written from the phone View channels tab). */
    fun setLogo(@DrawableRes drawableResId: Int?, imageUrl: String?) {
        if (drawableResId != null && drawableResId != 0) {
            setImageResource(drawableResId)
        } else if (!imageUrl.isNullOrEmpty()) {
            context.imageLoader.enqueue(ImageRequest.Builder(context).data(imageUrl).target(this).build())
        }
    }
}
