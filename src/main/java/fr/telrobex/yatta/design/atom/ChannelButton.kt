package fr.telrobex.yatta.design.atom

import android.content.Context
import android.util.AttributeSet

import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView

import fr.telrobex.yatta.design.R
import unnamed.ViewSetup

class ChannelButton : AppCompatImageView {

    /**
     * Built from XML, or in code by the phone View channels tab (the constructor with a Context
     * alone).
     */
    constructor(ctx: Context) : super(ctx) {
        initView()
    }

    constructor(ctx: Context, attrs: AttributeSet) : super(ctx, attrs) {
        initView()
    }

    constructor(ctx: Context, attrs: AttributeSet, defStyle: Int) : super(ctx, attrs, defStyle) {
        initView()
    }

    private fun initView() {
        // Every instance gets the same channel background; only the logo image changes per
        // channel.
        setBackgroundResource(R.drawable.background_channel_button)
        ViewSetup.prepare(this)
    }

    fun setChannelLogo(@DrawableRes drawableResId: Int) {
        setImageResource(
            drawableResId
        )
    }
}
