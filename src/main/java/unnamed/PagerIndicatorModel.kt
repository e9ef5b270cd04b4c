/*
 * Builds a page indicator view and keeps its listener in step with the pager controller found
 * through the layout state. The listener gets the page count and current index right away when it
 * is set, if the pager already has a state. It then gets them again on every state emission
 * collected while the view is attached. View ids for page positions are created on first request
 * and reused after that.
 */
package unnamed

import android.content.Context
import android.view.View
import kotlinx.coroutines.launch

/** Model for [PagerIndicatorInfo]. */
public class PagerIndicatorModel(
    viewInfo: PagerIndicatorInfo,
    environment: ItemEnvironment,
    properties: ModelProperties
) : BaseViewModel<PageIndicatorView, PagerIndicatorInfo, PagerIndicatorModel.Listener>(
    viewInfo,
    environment,
    properties
) {

    private val positionToViewId = hashMapOf<Int, Int>()
    private var listener: Listener? = null

    public val hasAnnouncement: Boolean
        get() = viewInfo.priority?.any {
            AnnounceKind.ANNOUNCE == it.type
        } ?: false

    public fun getViewId(position: Int): Int {
        // Creates an id only on the first request for a position. For example, asking twice for
        // position 0 returns the same id.
        return positionToViewId.getOrPut(position, {
            View.generateViewId()
        })
    }

    override fun getListener(): Listener? = listener

    override fun createView(
        context: Context,
        viewEnvironment: ViewEnvironment,
        itemProperties: ItemProperties?
    ): PageIndicatorView = PageIndicatorView(context, this).apply {
        id = viewId
    }

    override fun onViewAttached(view: PageIndicatorView) {
        // Forward pager state updates to the listener
        viewScope.launch {
            // If no pager controller or state flow is found, nothing is forwarded. The listener is
            // read on each emission, so one set later still gets updates.
            layoutState.findPagerController()
                ?.state
                ?.collect { state ->
                    listener?.onPagesChanged(state.pages.size, state.pageIndex)
                }
        }
    }

    public fun setListener(value: Listener?) {
        listener = value

        // Send current state
        val pagerController = layoutState.findPagerController()
            ?: return
        val state = pagerController.state?.value
            ?: return
        listener?.onPagesChanged(state.pages.size, state.pageIndex)
    }

    public interface Listener : BaseViewModel.OnTouchListener {
        public fun onPagesChanged(size: Int, position: Int)
    }
}
