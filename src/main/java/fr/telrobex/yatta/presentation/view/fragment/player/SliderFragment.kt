/*
 * Shows one list of videos in a RecyclerView inside a page of the player pager. The videos and
 * click listener are given at construction, wrapped as slider items and handed to the adapter once
 * the view exists. Layout is a vertical list, or a two-column grid on tablets held in portrait.
 */
package fr.telrobex.yatta.presentation.view.fragment.player

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import fr.telrobex.yatta.R
import fr.telrobex.yatta.domain.content.Content
import fr.telrobex.yatta.domain.content.Video
import fr.telrobex.yatta.presentation.view.common.FtvUtils
import fr.telrobex.yatta.presentation.view.common.listeners.OnItemContentClickListener

/**
 * Fragment qui affiche une liste de [Video] sous forme de [RecyclerView]
 */
internal class SliderFragment(
    private val videos: List<Video> = emptyList(),
    private val listener: OnItemContentClickListener = object : OnItemContentClickListener {
        /**
         * Default listener ignores every click.
         */
        override fun onContentClick(
            content: Content?,
            contentPosition: Int,
            playlistName: String?,
            playlistType: String?,
            zoneProvenance: String?
        ) {
            // nothing to do
        }
    }
) : Fragment() {

    // Created on first use, so the adapter exists only once the view is set up.
    private val sliderAdapter by lazy { PlayerSliderAdapter(clickListener = listener) }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_player_pager, container, false)

    // The RecyclerView is configured before the list is set, and each video is wrapped as a
    // VideoItem.
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<RecyclerView>(R.id.livesPagerRecyclerView)?.configure()
        sliderAdapter.setList(videos.map(PlayerSliderItem::VideoItem))
    }

    // Builds a vertical linear layout by default and replaces it for tablets in portrait.
    private fun RecyclerView.configure() {
        var layoutManager: LinearLayoutManager = LinearLayoutManager(requireContext()).apply {
            orientation = RecyclerView.VERTICAL
        }
        adapter = sliderAdapter

        if (FtvUtils.isTablet() && FtvUtils.isPortrait(requireContext())) {
            // Two columns, where items of view type 2 take both columns and every other item takes
            // one.
            layoutManager = GridLayoutManager(requireContext(), 2).apply {
                this.orientation = RecyclerView.VERTICAL
                this.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int) =
                        if (sliderAdapter.getItemViewType(position) == 2) 2 else 1
                }
            }
        }
        this.layoutManager = layoutManager
        // Nested scrolling stays on so the list can scroll inside a scrolling parent.
        isNestedScrollingEnabled = true
    }

    companion object
}
