package fr.telrobex.yatta.presentation.view.fragment.player

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import fr.telrobex.yatta.domain.content.Content
import fr.telrobex.yatta.domain.content.Video
import fr.telrobex.yatta.presentation.view.common.listeners.OnItemContentClickListener

/**
 * Adapter du ViewPager2 du player
 *
 * Affiche 2 écrans, chacun avec sa liste de vidéos
 */
internal class PlayerPagerAdapter(
    private val fragment: Fragment,
    private val listener: (content: Content, contentPosition: Int, playlistName: String) -> Unit,
    private val onPageChanged: (isLiveTop: Boolean) -> Unit
) : FragmentStateAdapter(fragment) {

    private var firstList: List<Video> = emptyList()
    private var secondList: List<Video> = emptyList()
    private var generation = 0L
    /**
     * Holds the last fragment created for each page index. getViewHeight reads it and keeps the
     * current height for a page that has no entry.
     */
    private val map = mutableMapOf<Int, Fragment>()
    /**
     * ViewPager2 reports an initial selection when it is set up. This flag lets that first call
     * through without calling onPageChanged.
     */
    private var firstDraw = true

    /**
     * === Surchage de la classe FragmentStateAdapter ===
     */

    override fun getItemCount(): Int {
        return 2
    }

    override fun getItemId(position: Int): Long {
        return generation * itemCount + position
    }

    override fun containsItem(itemId: Long): Boolean {
        return itemId >= generation * itemCount && itemId < (generation + 1) * itemCount
    }

    override fun createFragment(position: Int): Fragment {
        val list = if (position == 0) firstList else secondList
        val fragment = SliderFragment(
            videos = list,
            listener = object : OnItemContentClickListener {
                override fun onContentClick(
                    content: Content?,
                    contentPosition: Int,
                    playlistName: String?,
                    playlistType: String?,
                    zoneProvenance: String?
                ) {
                    content?.let { listener(it, contentPosition, playlistName.orEmpty()) }
                }
            })
        map[position] = fragment
        return fragment
    }

    fun setContent(firstList: List<Video>, secondList: List<Video>) {
        this.firstList = firstList
        this.secondList = secondList
        // The lists are read only in createFragment, so the item ids change to have both pages
        // built again with the new lists.
        generation++
        notifyDataSetChanged()
    }

    fun setPager(pager: ViewPager2) {
        // Keeps the neighbouring page attached, so both fragments exist and can be measured when
        // the user swipes to them.
        pager.offscreenPageLimit = 1
        pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                getViewHeight(position).let { height ->
                    if (height != -1) updatePagerHeight(pager, height)
                }
                when {
                    firstDraw     -> firstDraw = false
                    // An empty list sends nothing. Otherwise this reports true when the page's
                    // first video has no channelUrl.
                    position == 0 -> firstList.firstOrNull()?.run {
                        onPageChanged(channelUrl == null)
                    }
                    position == 1 -> secondList.firstOrNull()?.run {
                        onPageChanged(channelUrl == null)
                    }
                }
            }
        })
    }

    private fun updatePagerHeight(pager: ViewPager2, pagerTdfLivesHeight: Int) {
        (pager.layoutParams as ConstraintLayout.LayoutParams).apply {
            height = pagerTdfLivesHeight
            pager.layoutParams = this
        }
    }

    /**
     * Returns RecyclerView.NO_POSITION (-1) while the fragment has no view, and the caller then
     * keeps the current height. The measure pins the current width and leaves the height
     * unbounded, so it gives the full content height.
     */
    private fun getViewHeight(position: Int): Int {
        // A page restored without createFragment has no entry, and the current height is kept.
        val fragment = map[position] as? SliderFragment ?: return RecyclerView.NO_POSITION
        var height = RecyclerView.NO_POSITION
        fragment.view?.let { view ->
            view.measure(View.MeasureSpec.makeMeasureSpec(view.width, View.MeasureSpec.EXACTLY), 0)
            height = view.measuredHeight
        }
        return height
    }

    companion object
}
