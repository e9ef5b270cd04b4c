/*
 * Controller overlay that adds a side zapping list: a RecyclerView inside a ZappingLayout that
 * slides between a collapsed strip and an expanded panel. The list is shown only in fullscreen, on
 * a tablet or in landscape, outside replay, and when the zappingListener supplies a non-empty
 * list. Collapsing and expanding drive the chevron, the title and the controller's auto-hide
 * timer, and one-shot events are sent to the listener once per media or once per expansion. init
 * must run first because it inflates the views that the lazy lookups read, and updateDimensions
 * rebuilds the adapter and the layout.
 */
package fr.telrobex.player.xp

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.TimeInterpolator
import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import fr.telrobex.player.core.init.FtvMedia.FtvVideo
import fr.telrobex.player.extensions.getDimen
import fr.telrobex.player.extensions.isVisible
import fr.telrobex.player.manager.EventsManager
import fr.telrobex.player.ui.display.DisplayMode
import fr.telrobex.player.ui.views.FtvControllerView
import fr.telrobex.player.util.DeviceUtil
import fr.telrobex.player.xp.zapping.InternalXpFtvZappingListener
import fr.telrobex.player.xp.zapping.XpFtvPlayerZappingAdapter
import fr.telrobex.player.xp.zapping.XpFtvZappingItem
import kotlin.math.roundToInt

class XpFtvControllerView(context: Context) : FtvControllerView(context), ZappingLayout.ZappingLayoutListener, XpFtvPlayerZappingAdapter.ZappingAdapterClickListener {

    private val ftvPlayerPlayButton: View by lazy { findViewById<View>(R.id.ftv_player_play_button) }
    private val tunnelView: View by lazy { findViewById<View>(R.id.ftv_player_tunnel_view) }

    /**
     * The lookups below are lazy and cache their first result, so they must only be read after
     * init has inflated the zappette layout.
     */
    private val zappingLayout by lazy { findViewById<ZappingLayout>(R.id.ftv_player_zapping) }
    private val zappingRecyclerView by lazy { findViewById<RecyclerView>(R.id.ftv_player_zapping_recycler) }
    private val zappingGeneralTitle: View by lazy { findViewById<View>(R.id.ftv_player_zapping_general_title) }
    private val zappingChevron: ImageView by lazy { findViewById<ImageView>(R.id.ftv_player_zapping_chevron) }
    private val zappingMoreInfo: View by lazy { findViewById<View>(R.id.ftv_player_zapping_more_info) }
    private val zappingChevronBackground: View by lazy { findViewById<View>(R.id.ftv_player_zapping_chevron_background) }
    private val zappingParent: View by lazy { findViewById<View>(R.id.ftv_player_zapping_parent) }

    /**
     * Read when initAdapter builds an adapter, so a new listener reaches the list only on the next
     * init or updateDimensions.
     */
    var zappingListener: InternalXpFtvZappingListener? = null
    /**
     * Width left visible while collapsed; it sets the layout's translation offset and is added to
     * the controller's right space.
     */
    var zappingCollapsedWidth: Int = getDimen(R.dimen.ftv_player_zappette_item_width)
    /**
     * Set from outside before a programmatic scroll so the scroll does not restart auto-hide;
     * scrollToPosition clears it once its posted scroll has run.
     */
    var automaticScrollFromMenuClosed: Boolean = false

    /**
     * One-shot flags: the two amorce flags are reset for each media in onMediaPlayingStarted, and
     * the metadata flag on each expansion.
     */
    private var firstShowOfAmorce: Boolean = true
    private var firstScrollOfAmorce: Boolean = true
    private var firstScrollOfMetadata: Boolean = true
    /**
     * Previously clicked item, handed to the listener as the old selection before it is replaced.
     */
    private var currentZappingItem: XpFtvZappingItem? = null
    
    /**
     * Requesting the array also calls onTunnelViewAnimated whenever the tunnel view is included.
     */
    override fun getViewsToAnimate(): Array<View> = if (canAnimateTunnelViewVisibility()) {
        onTunnelViewAnimated()
        arrayOf(mainLayout, zappingParent, tunnelView)
    } else arrayOf(mainLayout, zappingParent)

    override fun hide(delay: Long) {
        super.hide(delay)

        // A width of 0 means the layout was never laid out; a null layout passes this check, but
        // the safe call then does nothing.
        if (zappingLayout?.width != 0) {
            zappingLayout?.collapse()
        }
    }

    override fun init(eventsManager: EventsManager) {
        super.init(eventsManager)
        // Attaches the zappette views to this controller, and the listeners below depend on them.
        LayoutInflater.from(context).inflate(R.layout.ftv_player_controller_view_zappette, this)

        zappingLayout?.setZappingLayoutListener(this)
        // Returning false leaves the touch to the layout itself; the listener only restarts the
        // hide delay.
        zappingLayout?.setOnTouchListener(OnTouchListener { view, event ->
            delayHide()
            return@OnTouchListener false
        })

        initAdapter()

        zappingRecyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)

                val currentScrollPosition = recyclerView.computeVerticalScrollOffset()
                val maxScroll = recyclerView.computeVerticalScrollRange()
                val itemsDisplayed = recyclerView.computeVerticalScrollExtent()

                // Example: offset 300, range 1300, extent 400 gives 100*300/900 ≈ 33.3, reported
                // as 33; when the content fits, 0/0 gives NaN, which fails the check below.
                val percentageScrolled = 100 * currentScrollPosition / (maxScroll - itemsDisplayed).toFloat()

                // Only settled, non-zero scrolls count: one report per media while collapsed and
                // one per expansion while expanded.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && percentageScrolled > 0) {
                    if (firstScrollOfAmorce && zappingLayout?.collapsed == true) {
                        zappingListener?.onLayoutScroll(false, percentageScrolled.roundToInt())
                        firstScrollOfAmorce = false
                    } else if (firstScrollOfMetadata && zappingLayout?.collapsed == false) {
                        zappingListener?.onLayoutScroll(true, percentageScrolled.roundToInt())
                        firstScrollOfMetadata = false
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                // Manual scrolling in the collapsed strip keeps the controller visible; this
                // explicitly calls the base class delayHide.
                if (zappingLayout?.collapsed == true && !automaticScrollFromMenuClosed) {
                    super@XpFtvControllerView.delayHide()
                }
            }
        })

        // Matches the title to the layout's starting state, so the guard in onCollapsed sees a
        // collapsed layout as already handled.
        zappingGeneralTitle.visibility = if (zappingLayout != null && zappingLayout?.collapsed == true) View.GONE else View.VISIBLE

        zappingChevron.setOnClickListener { onClickChevron() }
        zappingChevronBackground.setOnClickListener { onClickChevron() }
    }

    override fun show(show: Boolean) {
        super.show(show)
        // Each show nudges the chevron leftwards as a hint that the list can be opened.
        animateChevron(true)
    }

    override fun onCollapsed() {
        // Only react when coming from the expanded state
        if (zappingGeneralTitle.visibility == View.VISIBLE) {
            zappingRecyclerView.clipToPadding = false
            zappingGeneralTitle.visibility = View.GONE
            zappingChevron.setImageResource(R.drawable.ftv_player_ic_chevron_top)
            zappingMoreInfo.visibility = View.VISIBLE
            animateChevron(true)

            delayHide()
        }
    }

    override fun onExpanded(animate: Boolean) {
        // Re-arms the expanded-scroll report for this expansion.
        firstScrollOfMetadata = true
        zappingListener?.onMetadataDisplayed(animate)
        zappingRecyclerView.clipToPadding = true
        zappingGeneralTitle.visibility = View.VISIBLE
        zappingChevron.setImageResource(R.drawable.ftv_player_ic_chevron_bottom)
        zappingMoreInfo.visibility = View.GONE
        animateChevron(false)

        // The controller stays on screen while the panel is expanded, and collapsing restarts the
        // timer.
        cancelHide()
    }

    override fun onMediaPlayingStarted(video: FtvVideo) {
        super.onMediaPlayingStarted(video)
        firstShowOfAmorce = true
        firstScrollOfAmorce = true
    }

    override fun updateDimensions() {
        // Nothing is sized until a video mode is known.
        if (currentMode == VideoMode.UNDEFINED) return

        zappingCollapsedWidth = getDimen(R.dimen.ftv_player_zappette_item_width)

        // The adapter and the zapping visibility are settled before the base sizing, and the
        // visibility checks below read them.
        initAdapter()
        initZappingLayout()

        super.updateDimensions()

        if (zappingLayout.visibility == View.VISIBLE) {
            // Widens the right space by the visible strip, then aligns the DAI more-info view with
            // that width.
            rightSpace.layoutParams.width += zappingCollapsedWidth
            alignDaiMoreInfoWithSettings(rightSpace.layoutParams.width)
        }

        // Décale le bouton play s'il y a la zappette
        val rightMargin = if (zappingLayout.isVisible()) getDimen(R.dimen.ftv_player_play_margin) else 0
        (ftvPlayerPlayButton.layoutParams as ConstraintLayout.LayoutParams).rightMargin = rightMargin
        // Décale le view "Forward/Backward".
        (backwardAnchorView.layoutParams as ConstraintLayout.LayoutParams).rightMargin = rightMargin
    }

    /**
     * Inits the adapter (replace old recycler adapter by this one)
     */
    private fun initAdapter() {
        // A new adapter on each call, holding the current zappingListener.
        val adapter = XpFtvPlayerZappingAdapter(zappingListener, this)

        if (zappingRecyclerView != null) {
            zappingRecyclerView.adapter = adapter
        }

        scrollToPosition()
    }

    private fun canShowZappingLayout(): Boolean {
        var canShowZapping = false

        // Fullscreen is required, and either a tablet or landscape orientation.
        if (DisplayMode.Fullscreen == displayMode && (DeviceUtil.isTabletDevice(context) || DeviceUtil.isLandscape(context))) {
            // We can't show zapping layout when we are playing a replay video
            if (currentMode != VideoMode.REPLAY) {
                // Do not show zapping layout if list is empty or undefined
                val items: List<XpFtvZappingItem>? = zappingListener?.getItemList()
                // A null list and an empty list both keep the layout hidden.
                canShowZapping = items != null && items.isNotEmpty()
            }
        }

        return canShowZapping
    }


    /**
     * Shows the collapsed zapping layout when it can be displayed, hides it otherwise
     */
    private fun initZappingLayout() {
        if (canShowZappingLayout()) {
            // Amorce display is reported once per media.
            if (firstShowOfAmorce) {
                zappingListener?.onAmorceDisplayed()
                firstShowOfAmorce = false
            }

            zappingLayout?.visibility = View.VISIBLE
            val width = getDimen(R.dimen.ftv_player_zappette_width)
            zappingLayout?.layoutParams?.width = width
            // Example: a 300px panel with an 80px collapsed width is shifted 220px right, leaving
            // 80px visible.
            zappingLayout?.translationX = (width - zappingCollapsedWidth).toFloat()

            // Forces the collapsed look, which the guard in onCollapsed applies only when coming
            // from the expanded state.
            onCollapsed()
        } else {
            zappingLayout?.visibility = View.GONE
        }
    }

    /**
     * On click zapping layout chevron
     */
    private fun onClickChevron() {
        if (zappingLayout?.collapsed == true) {
            zappingLayout?.expand(false)
        } else {
            zappingLayout?.collapse()
        }
    }

    override fun onItemClick(item: XpFtvZappingItem) {
        // Passes the new item, the previous one and whether the panel is expanded, then records
        // the new item.
        zappingListener?.onItemClick(item, currentZappingItem, zappingLayout?.collapsed == false)
        currentZappingItem = item
    }

    /**
     * Scroll zapping recycler to the listener's current position
     */
    private fun scrollToPosition() {
        zappingListener?.let {
            if (zappingRecyclerView != null) {
                // Posting defers the scroll until the view has handled the adapter change; a null
                // position falls back to the first item.
                zappingRecyclerView.post {
                    val mLayoutManager = zappingRecyclerView.layoutManager as LinearLayoutManager
                    mLayoutManager.scrollToPosition(it.getCurrentPosition() ?: 0)
                    automaticScrollFromMenuClosed = false
                }
            }
        }
    }

    /**
     * Animate the zapping chevron
     *
     * @param isExpand moves the chevron to the left when true, to the right otherwise
     */
    private fun animateChevron(isExpand: Boolean) {
        // 5dp converted to pixels, for example 10px at density 2.
        val translationX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5f, resources.displayMetrics)

        val animatorSet = AnimatorSet()
        // With firstHalfInterpolator, each 1000ms pass slides out during its first half and jumps
        // back at the midpoint; repeatCount 1 gives two passes.
        val translationXAnimator = ObjectAnimator.ofFloat(zappingChevron, View.TRANSLATION_X, 0f, if (isExpand) -translationX else translationX).setDuration(1000)
        translationXAnimator.repeatCount = 1
        translationXAnimator.interpolator = firstHalfInterpolator

        // The fade runs alongside the slide, 1 to 0 to 1 on each of the two passes.
        val alphaAnimator = ObjectAnimator.ofFloat(zappingChevron, View.ALPHA, 1f, 0f, 1f).setDuration(1000)
        alphaAnimator.repeatCount = 1


        translationXAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {

            }

            override fun onAnimationEnd(animation: Animator) {
                // Leaves the chevron at its resting position after the slide ends.
                zappingChevron.translationX = 0f
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })

        animatorSet.play(alphaAnimator).with(translationXAnimator)
        // The pulse starts 1s after the call and lasts about 2s.
        animatorSet.startDelay = 1000
        animatorSet.start()
    }

    /**
     * Maps 0.25 to 0.5, 0.5 to 1 and anything above 0.5 to 0, so the target is reached at mid-pass
     * and then reset.
     */
    private val firstHalfInterpolator: TimeInterpolator = TimeInterpolator { input -> if (input > 0.5f) 0f else 2 * input }

    companion object
}
