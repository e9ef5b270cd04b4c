/*
 * Drives the offline downloads list: a header row followed by one row per download, held in a
 * private listData copy that position lookups, counts and the selection logic all read. New
 * content goes through submitContentList, which rebuilds listData only after ListAdapter commits
 * its diff. Updates from the offline manager's LiveData either remove a row, renumbering the
 * header and reporting when no content rows remain, or rebind one row with a payload when its
 * progress or state changes. Selection and edit-mode flags live in the adapter and reach holders
 * on each bind.
 */
package fr.telrobex.yatta.presentation.view.fragment.home.myspace

import fr.telrobex.yatta.R
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.ListAdapter
import fr.telrobex.player.offline.FtvOffline
import fr.telrobex.player.offline.FtvOfflineManager
import fr.telrobex.player.offline.model.FtvOfflineState
import fr.telrobex.player.offline.model.FtvOfflineUpdate
import fr.telrobex.yatta.data.offline.VideoOfflineAndActualVideo
import fr.telrobex.yatta.design.molecule.HorizontalVideoCard
import fr.telrobex.yatta.domain.content.Video
import fr.telrobex.yatta.presentation.view.fragment.home.myspace.OfflineListType.Content
import fr.telrobex.yatta.presentation.view.fragment.home.myspace.OfflineListType.Header
import fr.telrobex.yatta.presentation.view.fragment.home.myspace.view.createOfflineDownloadHeaderView
import fr.telrobex.yatta.presentation.view.fragment.home.myspace.view.downloadicon.createOfflineDownloadedIconObserver

class OfflineVideoAdapter(
    ftvOfflineManager: FtvOfflineManager,
    lifecycleOwner: LifecycleOwner,
    private val onClickRow: (video: Video?, currentRowPosition: Int, straightToCollections: Boolean) -> Unit,
    private val onClickDownload: (videoOffline: OfflineListType.Content?, video: Video?, deleteAndStop: Boolean) -> Unit,
    private val onClickModify: (showBatch: Boolean) -> Unit,
    private val onClickSelectAll: (isAllSelected: Boolean) -> Unit,
    private val onAllDownloadsRemoved: (areAllDownloadsRemoved: Boolean) -> Unit,
) : ListAdapter<OfflineListType, OfflineVideoViewHolder>(OfflineVideoDiffCallback()) {

    /**
     * After a non-null submit, index 0 holds the Header, so content counts subtract one for it.
     */
    private var listData = mutableListOf<OfflineListType>()
    /**
     * True when every content row is selected; handed to the header on each bind.
     */
    private var isListFullSelected: Boolean = false
    /**
     * Passed to both header and content binds.
     */
    private var isListInEditMode: Boolean = false

    init {
        with(ftvOfflineManager) {
            // The observer is tied to lifecycleOwner and is given removingItemFromAdapter and
            // updateWithValue as its two callbacks.
            updateLiveData.observe(
                lifecycleOwner,
                createOfflineDownloadedIconObserver(
                    removingItemFromView = ::removingItemFromAdapter,
                    updateWithValue = ::updateWithValue,
                )
            )
        }
    }

    /**
     * The header always maps to 1; content rows use their stored offline id as a Long.
     */
    override fun getItemId(position: Int): Long {
        return when (val item = getItem(position)) {
            is Header -> 1L
            is Content -> item.videoOffline.id.toLong()
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): OfflineVideoViewHolder {
        // viewType values match OfflineListType: 1 for Header, 2 for Content; any other value gets
        // an empty ConstraintLayout.
        val container = when (viewType) {
            1 -> parent.createOfflineDownloadHeaderView()
            // The card is built from XML, its only constructor taking attributes.
            2 -> LayoutInflater.from(parent.context)
                .inflate(R.layout.view_holder_horizontal_video, parent, false)
                .also { it.findViewById<HorizontalVideoCard?>(R.id.videoCard)?.setupViews(isDarkTheme = false) }

            else -> ConstraintLayout(parent.context)
        }

        return OfflineVideoViewHolder(container, onClickRow, onClickDownload, onClickModify, onClickSelectAll)
    }

    /**
     * Both this and getItem read listData rather than ListAdapter's current list, so listData must
     * stay in step with submitted content.
     */
    override fun getItemCount(): Int {
        return listData.size
    }

    override fun getItem(position: Int): OfflineListType = listData[position]

    override fun onBindViewHolder(holderOfflineVideo: OfflineVideoViewHolder, position: Int) {
        // The header gets the number of content rows, e.g. 4 entries in listData give 3.
        when (val item = getItem(position)) {
            is Header -> holderOfflineVideo.bindHeader(getVideoListSize(), isListFullSelected, isListInEditMode)
            is Content -> holderOfflineVideo.bind(item, position, isListInEditMode)
        }
    }

    override fun onBindViewHolder(
        holderOfflineVideo: OfflineVideoViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // Without payloads the superclass falls back to the full bind above.
        if (payloads.isEmpty()) {
            return super.onBindViewHolder(holderOfflineVideo, position, payloads)
        }

        // updateWithValue sends the changed Content itself as payload; only the first payload is
        // read, and a non-Content payload leaves the row as it was.
        val item = payloads[0]
        if (item is Content) {
            holderOfflineVideo.bind(item, position, isListInEditMode)
        }
    }

    override fun getItemViewType(position: Int): Int {
        return getItem(position).viewType
    }

    /**
     * Returns selected content rows in list order; the header is dropped by the type check.
     */
    fun getSelectedDownloads(): List<Content> {
        return listData.mapNotNull { offlineListObject ->
            offlineListObject.takeIf { it is Content && it.isSelected } as? Content
        }
    }

    /**
     * Flags one row, recounts selections over the whole list and returns the count; position 0 is
     * rebound so the header follows, e.g. 3 of 3 rows selected sets isListFullSelected. A header
     * position changes no flag.
     */
    fun updateListAtSelectedPosition(isItemSelected: Boolean, position: Int): Int {
        (getItem(position) as? Content)?.isSelected = isItemSelected

        val numberItemSelected = listData.filter { item ->
            (item as? Content)?.isSelected == true
        }.size
        isListFullSelected = numberItemSelected == getVideoListSize()

        notifyItemChanged(position)
        notifyItemChanged(0)

        return numberItemSelected
    }

    /**
     * Returns the number of content rows when true and 0 when false.
     */
    fun setListFullSelected(isListFullSelected: Boolean): Int {
        this.isListFullSelected = isListFullSelected

        listData.forEach { item ->
            (item as? Content)?.isSelected = isListFullSelected
        }

        val numberItemSelected = listData.filter { item ->
            (item as? Content)?.isSelected == true
        }.size

        // Full refresh because every row's selection may have changed.
        notifyDataSetChanged()

        return numberItemSelected
    }

    fun enableListInEditMode(isListInEditMode: Boolean) {
        this.isListInEditMode = isListInEditMode
        notifyDataSetChanged()
    }

    /**
     * Clears selection before leaving edit mode, so no row is still selected on re-entry.
     */
    fun cancelListInEditMode() {
        setListFullSelected(false)
        enableListInEditMode(isListInEditMode = false)
    }

    fun isListInEditMode(): Boolean = isListInEditMode

    fun submitContentList(list: List<VideoOfflineAndActualVideo>?) {
        submitContentList(list, null)
    }

    /**
     * On an empty listData this gives -1.
     */
    private fun getVideoListSize(): Int = listData.size - 1

    private fun isListEmpty(): Boolean = getVideoListSize() == 0

    /**
     * A null list submits an empty list to ListAdapter but leaves listData as it was; a non-null
     * list, even empty, yields a Header plus one Content per entry.
     */
    private fun submitContentList(list: List<VideoOfflineAndActualVideo>?, commitCallback: Runnable?) {
        val newListData = mutableListOf<OfflineListType>()
        list?.let {
            newListData.add(Header(it.size))
            newListData.addAll(it.map { Content(it.videoOffline, it.videoFtv) })
        }
        // listData is rebuilt only in the commit callback, with fresh Content objects whose
        // selection defaults to false; the full refresh then redraws from listData and the
        // caller's callback runs last.
        super.submitList(ArrayList(newListData)) {
            list?.let {
                listData.clear()
                listData.add(Header(it.size))
                listData.addAll(it.map { Content(it.videoOffline, it.videoFtv) })
            }
            notifyDataSetChanged()
            commitCallback?.run()
        }
    }

    /**
     * Finds the row by videoId; when found, removes it, rebinds the rows from that position onward
     * since bind receives the position, and rewrites the header count.
     */
    internal fun removingItemFromAdapter(ftvOfflineUpdate: FtvOfflineUpdate) {
        val currentOfflineVideoData = listData.firstOrNull {
            it is Content && it.videoOffline.videoId == ftvOfflineUpdate.videoId
        } as? Content
        val positionInTheListOfCurrentlyUpdatingItem =
            currentOfflineVideoData?.let { listData.indexOf(it) } ?: -1

        if (positionInTheListOfCurrentlyUpdatingItem != -1) {
            currentOfflineVideoData?.let {
                listData.removeAt(positionInTheListOfCurrentlyUpdatingItem)
                notifyItemRemoved(positionInTheListOfCurrentlyUpdatingItem)
                notifyItemRangeChanged(positionInTheListOfCurrentlyUpdatingItem, itemCount)
                (listData[0] as? Header)?.numberItem = getVideoListSize()
                notifyItemChanged(0)
            }
        }

        // Runs even when no row matched, so any update reports removal once no content rows
        // remain; on an empty listData the size is -1 and it does not fire.
        if (isListEmpty()) {
            onAllDownloadsRemoved.invoke(true)
        }
    }

    internal fun updateWithValue(
        ftvOfflineUpdate: FtvOfflineUpdate,
        newDesiredValue: Int?,
        newState: FtvOfflineState
    ) {
        val currentOfflineVideoData = listData.firstOrNull {
            it is Content && it.videoOffline.videoId == ftvOfflineUpdate.videoId
        } as? Content
        // Int.MIN_VALUE means no known progress, so any new value, 0 included, counts as a change;
        // a missing new value counts as 0.
        val oldProgress = currentOfflineVideoData?.videoFtv?.progress ?: Int.MIN_VALUE
        val newProgress = newDesiredValue ?: 0

        currentOfflineVideoData?.let {
            // Progress 40 to 40 with the same state does nothing; otherwise the Content is changed
            // in place and passed as payload for the partial bind.
            if (oldProgress != newProgress || it.videoFtv.state != newState) {
                it.videoFtv.progress = newProgress
                it.videoFtv.state = newState

                val positionInTheListOfCurrentlyUpdatingItem = listData.indexOf(it)
                if (positionInTheListOfCurrentlyUpdatingItem != -1) {
                    notifyItemChanged(positionInTheListOfCurrentlyUpdatingItem, it)
                } else {
                    listData.indexOf(it)
                        .takeIf { it != -1 }
                        ?.let {
                            notifyItemChanged(it)
                        }
                }
            }
        }
    }
}

/**
 * Uses the fragment's view lifecycle and drops row or download clicks whose content or video is
 * null before calling the fragment's handlers.
 */
fun MyDownloadedVideoTabFragment.newOfflineVideoAdapter(): OfflineVideoAdapter {
    return OfflineVideoAdapter(
        ftvOfflineManager = FtvOffline.with(requireContext()),
        lifecycleOwner = viewLifecycleOwner,
        onClickRow = { video, position, selected -> video?.let { onClickRow()(it, position, selected) } },
        onClickDownload = { content, video, selected -> if (content != null && video != null) onIconDownloadClick()(content, video, selected) },
        onClickModify = onClickModify(),
        onClickSelectAll = onClickSelectedAll(),
        onAllDownloadsRemoved = onAllVideosRemoved(),
    )
}
