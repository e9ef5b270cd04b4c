/*
 * Presents either the resumable or the bookmarked video list, chosen by sectionType, and handles
 * video deletion for a VideoListView. Each use case runs through executeOn with a private
 * observer. The observer sends the results back to the presenter or view through references that
 * may return null, and in that case the result is ignored. setView must be called before
 * initialize or deleteVideo because videoListView is lateinit. setVideoType should come before
 * initialize, since execute reads sectionType once when it runs.
 */
package fr.telrobex.yatta.presentation.presenter.video

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import fr.telrobex.yatta.domain.analytics.TrackingEvent
import kotlinx.coroutines.launch
import fr.telrobex.yatta.domain.analytics.interactor.SendEventUseCase
import fr.telrobex.yatta.domain.internal.interactor.DefaultObserver
import fr.telrobex.yatta.domain.section.mapper.SectionType
import fr.telrobex.yatta.domain.content.Video
import fr.telrobex.yatta.domain.video.interactor.DeleteVideoUseCase
import fr.telrobex.yatta.domain.video.interactor.GetFavoriteVideoListUseCase
import fr.telrobex.yatta.domain.video.interactor.GetResumeVideoListUseCase
import fr.telrobex.yatta.presentation.presenter.section.BaseSectionPresenter
import fr.telrobex.yatta.presentation.presenter.section.executeOn
import fr.telrobex.yatta.presentation.view.views.sections.VideoListView

open class VideoListPresenter(
    private val resumableVideosUseCase: GetResumeVideoListUseCase,
    private val favoritesUseCase: GetFavoriteVideoListUseCase,
    private val deleteVideoUseCase: DeleteVideoUseCase,
    private val sendEventUseCase: SendEventUseCase
) : BaseSectionPresenter<Video>() {

    /**
     * Assigned only in setView, and reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var videoListView: VideoListView

    /**
     * Defaults to the resumable list when setVideoType is never called.
     */
    private var sectionType: SectionType = SectionType.SEEK_VIDEO

    fun setVideoType(sectionType: SectionType) {
        this.sectionType = sectionType
    }

    /**
     * The retry control is hidden and loading is shown before the load starts, and the observer
     * hides loading again when the load completes or fails.
     */
    fun initialize() {
        hideRetry()
        showLoading()
        execute()
    }

    fun showCollection(collection: Collection<Video>) {
        // An empty collection shows the no-data state instead of an empty list.
        if (!collection.isEmpty()) {
            videoListView.renderVideos(collection)
        } else {
            videoListView.noData()
        }
    }

    fun setView(videoListView: VideoListView) {
        this.videoListView = videoListView
        // The same view is also handed to the base presenter, which supplies showLoading and
        // hideRetry.
        super.setView(videoListView)
    }

    fun displayDelete(video : Video?) {
        // A null video is treated as a failed deletion.
        video?.let {
            videoListView.removeVideo(it)
        } ?: run {
            videoListView.showDeleteError()
        }
    }

    fun trackDeleteVideo(video: Video) {
        // A detached IO scope, so the event is sent even if the view goes away.
        CoroutineScope(Dispatchers.IO).launch { sendEventUseCase.execute(TrackingEvent.Click.DeleteVideo(video)) }
    }

    fun deleteVideo(video: Video) {
        showLoading()
        // A successful deletion reaches displayDelete through onNext, and the thrown exception or
        // any other failure reaches onError, which shows the delete error.
        DeleteVideoObserver(videoListView, this).executeOn {
            // a deletion the server refuses is reported as the delete error
            if (deleteVideoUseCase(video)) video else throw IllegalStateException("video not deleted")
        }
        // Launched right away and in parallel, so the confirmed event is sent before and
        // regardless of the deletion result.
        CoroutineScope(Dispatchers.IO).launch { sendEventUseCase.execute(
            TrackingEvent.Click.DeleteVideoConfirmed(
                video
            )
        ) }
    }

    private fun execute() {
        // Section types other than these two start no load.
        when (sectionType) {
            SectionType.SEEK_VIDEO -> VideoListObserver(videoListView, this).executeOn { resumableVideosUseCase() }
            SectionType.BOOKMARK_VIDEO -> VideoListObserver(videoListView, this).executeOn { favoritesUseCase() }
            else -> {
            }
        }
    }

    /**
     * Passes a loaded list to the presenter, and on failure hides loading and shows retry with the
     * error message.
     */
    private class VideoListObserver(view: VideoListView, presenter: VideoListPresenter) :
        DefaultObserver<List<Video>, VideoListView, VideoListPresenter>(view, presenter) {
        override fun onComplete() {
            viewWeakReference.get()?.hideLoading()
        }

        override fun onNext(model: List<Video>) {
            presenterWeakReference.get()?.showCollection(model)
        }

        override fun onError(e: Throwable) {
            viewWeakReference.get()?.apply {
                hideLoading()
                showRetry()
                showError(e.message)
            }
        }
    }

    /**
     * Hands the deleted video back to the presenter for removal, and on failure hides loading and
     * shows the delete error.
     */
    private class DeleteVideoObserver(view: VideoListView, presenter: VideoListPresenter) :
        DefaultObserver<Video, VideoListView, VideoListPresenter>(view, presenter) {
        override fun onComplete() {
            viewWeakReference.get()?.hideLoading()
        }

        override fun onNext(model: Video) {
            presenterWeakReference.get()?.displayDelete(model)
        }

        override fun onError(e: Throwable) {
            viewWeakReference.get()?.apply {
                hideLoading()
                showDeleteError()
            }
        }
    }
}
