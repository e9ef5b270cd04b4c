package fr.telrobex.yatta.presentation.view.views.sections

import fr.telrobex.yatta.domain.content.Video
import fr.telrobex.yatta.presentation.view.common.views.LoadDataView

/**
 * VideoListView.
 */
interface VideoListView : LoadDataView {
    /**
     * Render video in the UI.
     */
    fun renderVideos(videos: Collection<Video?>)

    /**
     * Notify the user than no data is available.
     */
    fun noData()

    /**
     * Remove video from lists.
     */
    fun removeVideo(deletedVideo: Video?)

    /**
     * Notify the user than an error occurred while delete video operation.
     */
    fun showDeleteError()
}
