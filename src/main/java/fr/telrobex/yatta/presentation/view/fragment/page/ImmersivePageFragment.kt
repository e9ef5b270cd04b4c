package fr.telrobex.yatta.presentation.view.fragment.page

import android.view.View
import android.widget.ImageView
import androidx.compose.ui.platform.ComposeView
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import fr.telrobex.yatta.R
import fr.telrobex.yatta.presentation.presenter.common.Presenter
import fr.telrobex.yatta.presentation.presenter.page.BackgroundState
import fr.telrobex.yatta.presentation.presenter.page.ImmersivePageViewModel

/**
 * A page with an immersive header (written from its subclasses: the category, channel, overseas,
 * collection, event, program and composite pages): the page's background picture and logo under a
 * back button and a share button; the toolbar darkens, up to maxBlackAlpha, over the first
 * scrollHeight pixels the list scrolls.
 */
abstract class ImmersivePageFragment(presenter: Presenter? = null) : PageFragment(presenter) {

    protected open val maxBlackAlpha = 1F
    protected open val scrollHeight = 600F

    protected lateinit var backImageView: ImageView
    protected lateinit var logoImageView: ImageView
    protected var shareImageView: ImageView? = null
    // the event page's call-to-action row, channel logo and scrolling header, where its layout has them
    protected var composeViewCTA: ComposeView? = null
    protected var channelLogo: ImageView? = null
    protected var scrollView: NestedScrollView? = null
    private var backgroundImageView: ImageView? = null
    private var toolbarBackground: View? = null
    private var scrolled = 0

    override fun initView(view: View) {
        super.initView(view)
        backImageView = view.findViewById(R.id.backImageView)
        logoImageView = view.findViewById(R.id.logoImageView)
        shareImageView = view.findViewById(R.id.shareImageView)
        composeViewCTA = view.findViewById(R.id.composeViewCTA)
        channelLogo = view.findViewById(R.id.channelLogo)
        scrollView = view.findViewById(R.id.scrollView)
        backgroundImageView = view.findViewById(R.id.contentBackdropImageView)
        toolbarBackground = view.findViewById(R.id.toolbar)
        backImageView.setOnClickListener { requireActivity().onBackPressedDispatcher.onBackPressed() }
        scrolled = 0
        applyToolbarAlpha()
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                scrolled += dy
                applyToolbarAlpha()
            }
        })
    }

    /** Darkens the toolbar for a header scrolled by scrollY pixels (pages that scroll a NestedScrollView). */
    protected fun handleScroll(scrollY: Int) {
        scrolled = scrollY
        applyToolbarAlpha()
    }

    private fun applyToolbarAlpha() {
        val alpha = (scrolled / scrollHeight).coerceIn(0F, 1F) * maxBlackAlpha
        toolbarBackground?.setBackgroundColor(((alpha * 255).toInt() shl 24))
    }

    override fun observeViewModel() {
        super.observeViewModel()
        (viewModel as? ImmersivePageViewModel)?.backgroundState?.observe(viewLifecycleOwner) { state ->
            when (state) {
                is BackgroundState.Present -> {
                    logoImageView.isVisible = true
                    Glide.with(this).load(state.logo).into(logoImageView)
                    backgroundImageView?.let { Glide.with(this).load(state.image).into(it) }
                }
                BackgroundState.Absent -> {
                    logoImageView.isVisible = false
                    backgroundImageView?.setImageDrawable(null)
                }
            }
        }
    }
}
