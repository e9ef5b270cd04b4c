package fr.telrobex.yatta.presentation.view.fragment.page

import android.view.View
import android.widget.ImageView
import com.google.android.material.appbar.AppBarLayout
import fr.telrobex.yatta.R
import fr.telrobex.yatta.presentation.presenter.common.Presenter
import kotlin.math.abs

/**
 * A tabs page with an immersive header (written from `TabsProgramPageFragment`): back and share
 * buttons over the header picture; the toolbar darkens, up to maxBlackAlpha, as the header
 * collapses.
 */
abstract class TabsImmersivePageFragment(presenter: Presenter? = null) : TabsPageFragment(presenter) {

    protected open val maxBlackAlpha = 1F

    protected lateinit var backImageView: ImageView
    protected var shareImageView: ImageView? = null

    override fun initView(view: View) {
        super.initView(view)
        backImageView = view.findViewById(R.id.backImageView)
        shareImageView = view.findViewById(R.id.shareImageView)
        backImageView.setOnClickListener { requireActivity().onBackPressedDispatcher.onBackPressed() }
        val toolbar = view.findViewById<View>(R.id.toolbar)
        view.findViewById<AppBarLayout>(R.id.appbar)?.addOnOffsetChangedListener { appBar, offset ->
            val range = appBar.totalScrollRange.takeIf { it > 0 } ?: return@addOnOffsetChangedListener
            val alpha = abs(offset).toFloat() / range * maxBlackAlpha
            toolbar?.setBackgroundColor(((alpha * 255).toInt() shl 24))
        }
    }
}
