package fr.telrobex.yatta.design.atom

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageView

import unnamed.ViewSetup

class EpgChannelAndEventTab : AppCompatImageView {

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
}
