/*
 * A closed set of three singleton user choices for a download: retry, stop or suspend.
 */
package fr.telrobex.yatta.presentation.presenter.player

sealed class UserActionDownloadState {
    object RetryDownload : UserActionDownloadState()
    object StopDownloading : UserActionDownloadState()
    object SuspendDownload : UserActionDownloadState()
}
