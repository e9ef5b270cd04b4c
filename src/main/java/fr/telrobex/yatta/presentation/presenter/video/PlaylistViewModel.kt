/*
 * Contract for screens that load a playlist from a link and observe its state.
 */
package fr.telrobex.yatta.presentation.presenter.video

import androidx.lifecycle.MutableLiveData

interface PlaylistViewModel {

    val displayState: MutableLiveData<VideosDisplayState>

    fun fetchPlaylist(link: String?)
}
