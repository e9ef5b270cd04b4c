/*
 * Hosts a horizontal list of videos inside a bottom sheet that the user can drag up to expand, and
 * reports touches, scrolls, drags and selections to a Listener. The layout is inflated in init,
 * and the RecyclerView, shadow view, BottomSheetBehavior and callbacks are looked up lazily on
 * first use. enable wires the adapter, touch handling, scroll listener and sheet callback, and
 * disable detaches them. enable has to run before any of those fire, because listener is lateinit.
 * The state field follows the sheet: expand and collapse set the intermediate EXPANDING or
 * COLLAPSING states, and the sheet callback moves it on to the settled or dragging states.
 */
package fr.telrobex.player.ui.views

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View

import androidx.compose.runtime.internal.StabilityInferred
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetBehavior

import fr.telrobex.player.extensions.getDimen
import fr.telrobex.player.ui.R
import fr.telrobex.player.ui.display.DisplayMode
import fr.telrobex.player.ui.display.TunnelAdapter
import fr.telrobex.player.util.DeviceUtil
import fr.telrobex.player.utils.AnimUtils
import java.lang.ref.WeakReference
import kotlin.math.absoluteValue

@StabilityInferred(parameters = 0)
internal class TunnelView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    CoordinatorLayout(context, attrs, defStyleAttr) {

    /**
     * Set by enable; the scroll listener, the touch handler, the item listener and the sheet
     * callback all call it, so any of them firing before enable throws.
     */
    lateinit var listener: Listener

    /**
     * Created once, so the same instance can be removed and re-added and repeated enable calls
     * keep a single spacing decoration.
     */
    private val spaceBetweenItem: HorizontalSpaceItemDecoration by lazy {
        HorizontalSpaceItemDecoration(WeakReference(context), R.dimen.ftv_player_tunnel_padding_between)
    }

    private val bottomSheetBehavior: BottomSheetBehavior<RecyclerView> by lazy {
        BottomSheetBehavior.from(recyclerView)
    }

    /**
     * Follows the sheet more finely than BottomSheetBehavior does: a drag is told apart by the
     * side it started from, and COLLAPSING or EXPANDING mark a change requested here that the
     * behaviour has not yet reported.
     */
    enum class State {
        EXPANDED,
        DRAGGING_FROM_TOP,
        DRAGGING_FROM_BOTTOM,
        COLLAPSED,
        COLLAPSING,
        EXPANDING,
    }

    var state = State.COLLAPSED

    /**
     * Lazy, so findViewById only runs after init has inflated the layout into this view.
     */
    private val recyclerView: RecyclerView by lazy { findViewById(R.id.ftv_player_tunnel_recycler_view) }
    private val shadowView: View by lazy { findViewById(R.id.ftv_player_tunnel_shadow) }

    private fun addSpaceBetweenItem() {
        recyclerView.removeItemDecoration(spaceBetweenItem)
        recyclerView.addItemDecoration(spaceBetweenItem)
    }

    private fun getSelectedVideoPosition(): Int? {
        return (recyclerView.adapter as? TunnelAdapter)?.selectedVideoPosition
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.ftv_tunnel_view, this)
    }

    private val scrollListener: RecyclerView.OnScrollListener by lazy {
        object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Any horizontal movement in either direction is reported; scrolls with no
                // horizontal movement are not.
                if (dx.absoluteValue > 0) {
                    listener.onScrollHorizontally()
                }
            }
        }
    }

    fun disable() {
        recyclerView.adapter = null
        recyclerView.setOnTouchListener(null)
        recyclerView.removeOnScrollListener(scrollListener)
        bottomSheetBehavior.removeBottomSheetCallback(bottomSheetListener)
    }

    /**
     * A sheet still recorded as dragging up while the view is invisible is sent back to collapsed;
     * every other state is left alone.
     */
    fun fixIncoherentState() {
        if (state == State.DRAGGING_FROM_BOTTOM && visibility == View.INVISIBLE) {
            collapse()
        }
    }

    /**
     * While a drag down from the expanded sheet is in progress, hides the view at once and returns
     * true; otherwise it changes nothing and returns false.
     */
    fun fixDraggingFromTopForAnimation(): Boolean {
        return if (state == State.DRAGGING_FROM_TOP) {
            visibility = View.INVISIBLE
            true
        } else {
            false
        }
    }

    /**
     * Applies the full tunnel height to the list, then detaches and reattaches the same adapter so
     * the list rebuilds its item views for the new size.
     */
    fun refreshHeight() {
        recyclerView.let { recycler ->
            val layoutParams = recycler.layoutParams
            layoutParams.height = getDimen(R.dimen.ftv_player_tunnel_full_height)
            recycler.layoutParams = layoutParams
            recycler.requestLayout()

            val adapter = recyclerView.adapter
            recyclerView.adapter = null
            recyclerView.adapter = adapter
        }
    }

    fun shouldShow(
        tablet: Boolean,
        displayMode: DisplayMode
    ): Boolean {

        // A TunnelAdapter that only shows in fullscreen decides alone. Otherwise the tunnel shows
        // on tablets, in landscape or in fullscreen, so a phone in portrait outside fullscreen
        // gets false.
        return when {
            (recyclerView.adapter as? TunnelAdapter)?.displayOnlyInFullscreen() == true -> DisplayMode.Fullscreen == displayMode
            tablet || DeviceUtil.isLandscape(context) || DisplayMode.Fullscreen == displayMode -> true
            else -> false
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    fun enable(tunnelAdapter: TunnelAdapter, l: Listener) {
        listener = l
        // Nested scrolling is turned off on the list, and the decoration and scroll listener are
        // removed before being added so repeated enable calls do not stack them.
        recyclerView?.let { recyclerView ->
            recyclerView.adapter = tunnelAdapter
            ViewCompat.setNestedScrollingEnabled(recyclerView, false)
            addSpaceBetweenItem()
            recyclerView.setOnTouchListener { view, event -> onTouchView(event, view) }
            recyclerView.removeOnScrollListener(scrollListener)
            recyclerView.addOnScrollListener(scrollListener)
        }

        // Tapping an item first expands a tunnel that is not expanded. Once it is expanded, a
        // different item collapses the sheet and is reported. Tapping the already selected item
        // does nothing.
        tunnelAdapter.listener = object : TunnelAdapter.Listener {
            override fun onVideoSelected(position: Int) {
                when {
                    !isExpanded() -> listener.onExpand()
                    position != tunnelAdapter.selectedVideoPosition -> {
                        collapse()
                        listener.onVideoSelected(position)
                    }
                }
            }
        }

        bottomSheetBehavior.addBottomSheetCallback(bottomSheetListener)
        // Makes the behaviour ignore the system gesture inset at the bottom of the screen.
        bottomSheetBehavior.isGestureInsetBottomIgnored = true
    }

    private fun onTouchView(
        event: MotionEvent,
        view: View
    ): Boolean {
        // On ACTION_DOWN, a tunnel that is not expanded asks to expand and consumes the touch;
        // when expanded it returns false so the list handles it. Every later event is reported
        // through onTouchEvent. It is swallowed while the sheet is collapsed or collapsing, so the
        // list cannot scroll, and is otherwise passed on to the list.
        return if (event.action == MotionEvent.ACTION_DOWN) {
            if (!isExpanded()) {
                listener.onExpand()
                true
            } else {
                false
            }
        } else {
            listener.onTouchEvent()
            if (isCollapsed()) {
                true
            } else {
                view.onTouchEvent(event)
            }
        }
    }

    private val bottomSheetListener by lazy {
        object : BottomSheetBehavior.BottomSheetCallback() {

            override fun onStateChanged(
                bottomSheet: View,
                newState: Int
            ) {
                when (newState) {
                    // A drag up that ends collapsed fades the whole tunnel out, and a drag down
                    // from the expanded sheet hides it at once. A collapse started through
                    // collapse() is in the COLLAPSING state, so it only resets the state and fades
                    // the shadow.
                    BottomSheetBehavior.STATE_COLLAPSED -> {
                        if (state == State.DRAGGING_FROM_BOTTOM) {
                            AnimUtils.fadeOut(this@TunnelView)
                        }
                        if (state == State.DRAGGING_FROM_TOP) {
                            visibility = View.INVISIBLE
                        }
                        state = State.COLLAPSED
                        AnimUtils.fadeOut(shadowView)
                    }

                    BottomSheetBehavior.STATE_DRAGGING -> {
                        // A drag starting from COLLAPSED counts as a drag up. One starting from
                        // any other state except EXPANDING counts as a drag down, so an expand
                        // still in progress keeps its state. Other sheet states, such as settling,
                        // are ignored.
                        if (state == State.COLLAPSED) {
                            state = State.DRAGGING_FROM_BOTTOM
                            AnimUtils.fadeInOrCancel(shadowView)
                            listener.onDraggingUp()
                        } else if (state != State.EXPANDING) {
                            state = State.DRAGGING_FROM_TOP
                        }
                    }

                    BottomSheetBehavior.STATE_EXPANDED -> {
                        state = State.EXPANDED
                        listener.onExpanded()
                    }
                }
            }

            override fun onSlide(
                bottomSheet: View,
                slideOffset: Float
            ) {
                listener.onSlideVertically()
                // slideOffset runs from 0 when collapsed to 1 when expanded, so a drag down fades
                // the tunnel as it lowers; expand() sets alpha back to 1.
                if (state == State.DRAGGING_FROM_TOP) {
                    alpha = slideOffset
                }
            }
        }
    }

    fun updateHorizontalPadding(side: Int) {
        // Each side gets side plus the button padding, so 40 + 16 gives 56 px. When the first
        // video is selected, the list is scrolled back to it, which also collapses the sheet if it
        // is not collapsed.
        val paddingHorizontal = side + getDimen(R.dimen.ftv_player_button_padding)
        recyclerView.setPadding(paddingHorizontal, 0, paddingHorizontal, resources.getDimensionPixelSize(R.dimen.ftv_player_tunnel_padding_bottom))
        val selectedVideoPosition = getSelectedVideoPosition()
        if (selectedVideoPosition != null && selectedVideoPosition == 0) {
            scrollToItem(0)
        }
    }

    fun scrollToCurrent() {
        getSelectedVideoPosition()?.let { videoPosition -> scrollToItem(videoPosition) }
    }

    fun scrollToItem(itemPosition: Int) {
        // Places the item nextItemPeek pixels from the list's start; scrolling also collapses a
        // sheet that is expanded or being dragged.
        val nextItemPeek = resources.getDimensionPixelSize(R.dimen.ftv_player_tunnel_next_item_peek)
        (recyclerView.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(itemPosition, nextItemPeek)
        if (!isCollapsed()) {
            collapse()
        }
    }

    fun expand() {
        // Alpha is restored because a drag down may have lowered it in onSlide. EXPANDING stops a
        // drag reported during the animation from being taken as a drag down.
        alpha = 1f
        state = State.EXPANDING
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
        AnimUtils.fadeInOrCancel(shadowView)
    }

    /**
     * COLLAPSING counts as collapsed, so touches are swallowed as soon as collapse() is called,
     * before the sheet reports it.
     */
    fun isCollapsed() = state == State.COLLAPSING || state == State.COLLAPSED

    fun isExpanded() = state == State.EXPANDED

    fun collapse() {
        state = State.COLLAPSING
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
    }

    fun collapseAndHide() {
        // collapse() sets COLLAPSING, so the collapse callback will not fade this view; both the
        // tunnel and its shadow are faded here.
        collapse()
        AnimUtils.fadeOut(this)
        AnimUtils.fadeOut(shadowView)
    }

    /**
     * onExpand asks the owner to expand the tunnel, while onExpanded follows the sheet reaching
     * STATE_EXPANDED; onDraggingUp fires only for a drag that starts from the collapsed state.
     */
    interface Listener {
        fun onVideoSelected(position: Int)
        fun onDraggingUp()
        fun onSlideVertically()
        fun onScrollHorizontally()
        fun onTouchEvent()
        fun onExpanded()
        fun onExpand()
    }
}
