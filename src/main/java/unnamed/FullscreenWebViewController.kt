/*
 * Embeds HTML for a given id in an AxisLockWebView and tracks embedding, readiness and fullscreen
 * as Compose state. embed wires the page's callbacks so each one first updates that state and then
 * forwards to the caller. closeFullscreen only posts a message to the page, so fullscreen state
 * changes only when the page reports an exit. destroy tears the view down once.
 */
package unnamed

import android.content.Context
import android.webkit.WebView
import androidx.compose.runtime.mutableStateOf

class FullscreenWebViewController(
    val webView: WebView
) {
    companion object {
        fun create(context: Context): FullscreenWebViewController {
            val webView = AxisLockWebView(context)
            return FullscreenWebViewController(webView)
        }
    }

    /**
     * Compose mutable state lets composables that read isFullscreen, isReady or isEmbedding
     * recompose when these values change; destroyed is a plain flag.
     */
    private val fullscreen = mutableStateOf(false)
    private val ready = mutableStateOf(false)

    private var destroyed: Boolean = false
    private val horizontalGestureActive = mutableStateOf(false)

    private val embedding = mutableStateOf(false)

    private var enterFullscreenCallback: (() -> Unit)? = null
    private var exitFullscreenCallback: (() -> Unit)? = null

    /**
     * The cast runs on each access, so a controller built directly with a plain WebView rather
     * than through create throws ClassCastException in destroy or setHorizontalGestureListener.
     */
    private val axisLockWebView: AxisLockWebView
        get() = webView as AxisLockWebView


    fun isEmbedding(): Boolean {
        return embedding.value
    }

    fun isFullscreen(): Boolean {
        return fullscreen.value
    }

    fun isReady(): Boolean {
        return ready.value
    }

    fun embed(
        embeddingId: String,
        onEnterFullscreen: () -> Unit,
        onExitFullscreen: () -> Unit,
        onReady: () -> Unit,
    ) {
        // Only the first embed takes effect; later calls return here until setEmbedding(false) is
        // called.
        if (this.isEmbedding()) {
            return
        }

        this.setEmbedding(true)
        this.enterFullscreenCallback = onEnterFullscreen
        this.exitFullscreenCallback = onExitFullscreen

        // Each wrapper sets its state before calling the caller's callback, so the callback
        // already sees the updated isFullscreen or isReady value.
        setupWebView(
            webView = this.webView,
            onEnterFullscreen = {
                setFullscreen(true)
                onEnterFullscreen()
            },
            onExitFullscreen = {
                setFullscreen(false)
                onExitFullscreen()
            },
            onReady = {
                setReady(true)
                onReady()
            },
        )
        // Content is loaded as a string with that base URL, so relative references in the page
        // resolve against that origin.
        webView.loadDataWithBaseURL(
            "https://media.example",
            embeddingId.getHtml(),
            "text/html",
            "UTF-8",
            null
        )
    }

    fun closeFullscreen() {
        webView.evaluateJavascript(
            "(function() { window.postMessage('CLOSE_FSR_IFRAME', '*'); })();",
            null
        )
    }

    fun destroy() {
        // Repeated calls to destroy return here, so the teardown runs only once.
        if (destroyed) {
            return
        }
        destroyed = true

        // The gesture listener is detached first, so no callback reaches the caller while the view
        // is being torn down.
        axisLockWebView.setOnHorizontalGestureActiveChanged(null)

        webView.clearHistory()
        webView.clearCache(true)
        webView.loadUrl("about:blank")
        webView.onPause()
        webView.removeAllViews()
        webView.destroy()
    }

    fun setEmbedding(isEmbedding: Boolean) {
        embedding.value = isEmbedding
    }

    fun setFullscreen(isFullscreen: Boolean) {
        fullscreen.value = isFullscreen
    }

    fun setReady(isReady: Boolean) {
        ready.value = isReady
    }

    fun setHorizontalGestureActive(active: Boolean) {
        horizontalGestureActive.value = active
    }


    fun setHorizontalGestureListener(callback: (Boolean) -> Unit) {
        axisLockWebView.setOnHorizontalGestureActiveChanged(callback)
    }
}
