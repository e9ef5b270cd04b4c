package unnamed

import android.webkit.WebView
import androidx.annotation.CallSuper
import com.urbanairship.json.c

/**
 * WebView bridge that exposes the message extras to JavaScript through `getMessageExtras`.
 */
public open class ExtrasWebViewBridge(nativeBridge: NativeBridge, private val extras: c?) : BaseWebViewBridge(nativeBridge) {

    /**
     * Overrides must call super so the base getters stay; extras may be null.
     */
    @CallSuper
    override fun configureBuilder(builder: ScriptEnvironment.Builder, webView: WebView): ScriptEnvironment.Builder =
        super.configureBuilder(builder, webView)
            .addGetter("getMessageExtras", extras)
}
