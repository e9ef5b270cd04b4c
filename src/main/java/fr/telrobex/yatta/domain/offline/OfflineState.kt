/*
 * Download states for offline content: not started, queued, downloading with an optional progress,
 * downloaded, paused, failed with an error code, or blocked because no user is connected.
 */
package fr.telrobex.yatta.domain.offline

sealed class OfflineState {
    data object NOT_STARTED : OfflineState()
    data class QUEUED(val animateIcon: Boolean = true) : OfflineState()
    data class DOWNLOADING(val progress: Int? = 0) : OfflineState()
    data class DOWNLOADED(val animateIcon: Boolean = true) : OfflineState()
    data class ERROR(val errorCode: Int) : OfflineState()
    data object PAUSE : OfflineState()
    data object USER_NOT_CONNECTED : OfflineState()
}
