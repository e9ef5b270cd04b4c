/*
 * Turns an incoming Uri into a DeeplinkData and publishes it through deeplinkLiveData.
 * getDeepLinkData first drops a trailing programme-par-jour segment, then picks a parser by
 * scheme: the app scheme goes to NotificationDeeplinkParser, https goes to WebDeeplinkParser, and
 * any other scheme yields a default DeeplinkData.
 */
package fr.telrobex.yatta.presentation.presenter.deeplinks

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class DeeplinkViewModel(
    private val notificationDeeplinkParser: NotificationDeeplinkParser,
    private val webDeeplinkParser: WebDeeplinkParser,
    private val dispatcher: CoroutineDispatcher
) : ViewModel() {

    companion object {
        private const val SCHEME_APP = "yatta"
        private const val SCHEME_HTTPS = "https"
        private const val PROGRAM_BY_DAY_PATH = "programme-par-jour"
    }

    private val _deeplinkLiveData: MutableLiveData<DeeplinkData> by lazy {
        MutableLiveData()
    }

    val deeplinkLiveData: LiveData<DeeplinkData>
        get() = _deeplinkLiveData

    /**
     * Runs on the injected dispatcher and returns the Job so callers can wait on it or cancel it.
     * postValue is needed because that dispatcher may be off the main thread; if several results
     * are posted before the main thread runs, observers see only the last one.
     */
    fun getDeepLinkData(uncleanedUri: Uri): Job = viewModelScope.launch(dispatcher) {
        val uri = getCleanedUri(uncleanedUri)
        val deeplinkData = when (uri.scheme) {
            SCHEME_APP -> notificationDeeplinkParser.handleNotificationReceiving(
                uri.host,
                uri.lastPathSegment,
                uri.toString()
            )
            SCHEME_HTTPS -> webDeeplinkParser.handleWebDeepLinks(uri)
            else -> DeeplinkData()
        }

        _deeplinkLiveData.postValue(deeplinkData)
    }

    // Strips the trailing "programme-par-jour" segment from the uri
    private fun getCleanedUri(uri: Uri) = if (uri.lastPathSegment == PROGRAM_BY_DAY_PATH) {
        Uri.parse(uri.toString().replace("/$PROGRAM_BY_DAY_PATH", ""))
    } else {
        uri
    }
}
