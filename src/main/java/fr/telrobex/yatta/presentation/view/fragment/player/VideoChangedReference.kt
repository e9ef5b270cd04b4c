/*
 * One-argument callable that forwards each changed Video to the view model's
 * onVideoChangedListener.
 */
package fr.telrobex.yatta.presentation.view.fragment.player

import fr.telrobex.yatta.domain.content.Video

class VideoChangedReference(private val viewModel: NewPlayerViewModel) :
    Function1<Video, Unit> {
    override fun invoke(p1: Video) = handleVideoChanged(video = p1)

    fun handleVideoChanged(video: Video) = viewModel.onVideoChangedListener(video = video)
}
