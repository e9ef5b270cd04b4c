/*
 * Shows one horizontal row of the user's videos in the my-space tab, either playback-progress
 * videos or bookmarked videos, and links that row to a VideoListPresenter. The init block sets up
 * the adapter, the recycler view and the see-more link, then registers the holder as the
 * presenter's view. After that the presenter calls back through renderVideos, removeVideo, noData
 * and showDeleteError. Deleting goes through OnDeleteVideoListener first, and the presenter only
 * deletes inside the callback it receives. The header and see-more clicks open MyVideosFragment.
 */
package fr.telrobex.yatta.presentation.view.viewholders.sections

import fr.telrobex.yatta.presentation.view.activity.replaceFragment
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import fr.telrobex.yatta.domain.section.Section
import fr.telrobex.yatta.domain.section.mapper.SectionType
import fr.telrobex.yatta.domain.content.Video
import fr.telrobex.yatta.presentation.internal.di.components.ViewHolderComponent
import fr.telrobex.yatta.presentation.presenter.video.VideoListPresenter
import fr.telrobex.yatta.presentation.view.activity.MainActivity
import fr.telrobex.yatta.presentation.view.adapters.delegate.ViewMode
import fr.telrobex.yatta.presentation.view.adapters.sections.BaseContentAdapter
import fr.telrobex.yatta.presentation.view.adapters.sections.VideosSectionInMySpaceTabAdapter
import fr.telrobex.yatta.presentation.view.common.ContentViewType
import fr.telrobex.yatta.presentation.view.common.ViewType
import fr.telrobex.yatta.presentation.view.common.exceptions.UninitializedPropertyFtvException
import fr.telrobex.yatta.presentation.view.common.listeners.OnDeleteVideoListener
import fr.telrobex.yatta.presentation.view.common.listeners.OnHideEmptyContentListener
import fr.telrobex.yatta.presentation.view.common.listeners.OnItemContentClickListener
import fr.telrobex.yatta.presentation.view.fragment.account.sections.MyVideosFragment
import fr.telrobex.yatta.presentation.view.views.sections.VideoListView
import javax.inject.Inject

class VideosSectionInMySpaceTabViewHolder(
    view: View,
    private val listener: OnItemContentClickListener?,
    emptyContentListener: OnHideEmptyContentListener?,
    private var theSectionType: SectionType,
    isImmersive: Boolean,
    private val deleteListener: OnDeleteVideoListener
) : BaseSectionViewHolder(view, theSectionType, emptyContentListener, isImmersive), VideoListView, BaseContentAdapter.OnItemClickListener<Video>, BaseContentAdapter.OnItemDeleteClickListener<Video> {

    @Inject
    internal lateinit var videoListPresenter: VideoListPresenter

    private val videosSectionAdapter = VideosSectionInMySpaceTabAdapter()

    init {

        // Only SEEK_VIDEO and BOOKMARK_VIDEO are accepted here, and each picks its own empty-state
        // view type. Any other section type throws, so the holder cannot be built with it.
        val type = when(theSectionType){
            SectionType.SEEK_VIDEO -> object : ContentViewType {
                override val viewType: ViewType
                    get() = ViewType.NO_DATA_PLAYBACK_VIDEO
            }
            SectionType.BOOKMARK_VIDEO -> object : ContentViewType {
                override val viewType: ViewType
                    get() = ViewType.NO_DATA_BOOKMARK_VIDEO
            }
            else -> {
                throw UninitializedPropertyFtvException()
            }
        }

        // Injection has to come before the presenter is used below. If the component is null,
        // videoListPresenter stays uninitialised and the access to it later in this block throws.
        getComponent(ViewHolderComponent::class.java)?.inject(this)

        // This holder serves as both the item-click listener and the delete listener. SEEK_VIDEO
        // rows use the Custom view mode and bookmark rows use List.
        videosSectionAdapter.setDelegates(
            type,
            this,
            if (sectionType == SectionType.SEEK_VIDEO) ViewMode.Custom else ViewMode.List,
            false,
            isImmersive,
            this)

        setBaseContentAdapter(videosSectionAdapter)

        setupRecyclerView(LinearLayoutManager(view.context, LinearLayoutManager.HORIZONTAL, false))

        enableSeeMore()

        videoListPresenter.setView(this)
    }

    override fun onBindViewHolder() {
        // The section type has to be set before initialize so the presenter loads the matching
        // list.
        videoListPresenter.setVideoType(theSectionType)
        videoListPresenter.initialize()
        super.onBindViewHolder(theSectionType.toString())
    }

    override fun onItemClick(item: Video) {
        listener?.onContentClick(item, videosSectionAdapter.getItemPosition(item), id, sectionType.name)
    }

    /**
     * Tracking runs straight away. The real deletion only happens if deleteListener calls the
     * lambda it is given, for example after the user confirms.
     */
    override fun onItemDeleteClick(item: Video) {
        if(item != null) {
            videoListPresenter.trackDeleteVideo(item)
            deleteListener.onDeleteVideo(item, videosSectionAdapter.getItemPosition(item), sectionType) {
                videoListPresenter.deleteVideo(item)
            }
        }
    }

    override fun onHeaderClick() {
        super.onHeaderClick()
        openPersonalVideos()
    }

    override fun onClickMore() {
        super.onClickMore()
        openPersonalVideos()
    }

    /**
     * Anything in the section's contents that is not a Video is dropped. If contents is null, the
     * adapter keeps what it had.
     */
    fun onBindViewHolder(section: Section) {
        section.title?.let { setSectionTitle(it) }
        section.contents?.let {
            val videos = ArrayList<Video>()
            for (item in it) {
                if (item is Video) {
                    videos.add(item)
                }
            }
            videosSectionAdapter.setContents(videos)
        }
    }

    /**
     * The navigation only happens when the activity reference still points to a MainActivity. The
     * section type's ordinal is passed to select the matching list.
     */
    private fun openPersonalVideos() {
        val context = activityWeakReference.get()
        (context as? MainActivity)?.let {
            if (theSectionType == SectionType.SEEK_VIDEO || theSectionType == SectionType.BOOKMARK_VIDEO){
                it.replaceFragment(MyVideosFragment.newInstance(theSectionType.ordinal, "mes_videos"), true)
            }
        }
    }

    override fun renderVideos(videos: Collection<Video?>) {
        // Null entries are removed before display, and the saved scroll position is restored after
        // the contents are replaced.
        videosSectionAdapter.setContents(videos.filterNotNull())
        restoreScrollPosition(layoutManager, state)
    }

    override fun removeVideo(deletedVideo: Video?) {
        deletedVideo?.let { videosSectionAdapter.removeItem(it) }
        // Removing the last video switches the row to its empty state, which also hides see-more.
        if(videosSectionAdapter.itemCount == 0){
            noData()
        }
    }

    override fun showDeleteError() {
        deleteListener.onDeleteVideoError()
    }

    override fun noData() {
        disableSeeMore()
        videosSectionAdapter.displayNoData()
    }

    /**
     * Retrying destroys the presenter first and then reinitialises it, so loading starts again
     * from scratch.
     */
    override fun onRetryClick(errorType: String) {
        videoListPresenter.destroy()
        videoListPresenter.initialize()
    }
}
