/*
 * Display states for the offline screen: loading, empty, or a loaded list of offline and actual
 * video pairs.
 */
package fr.telrobex.yatta.presentation.presenter.offline

import fr.telrobex.yatta.data.offline.VideoOfflineAndActualVideo

sealed class OfflineDisplayState {
    data class Success(val allVideos: List<VideoOfflineAndActualVideo>) : OfflineDisplayState()
    object Empty : OfflineDisplayState()
    object Loading : OfflineDisplayState()
}
