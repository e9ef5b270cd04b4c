/*
 * Properties a web player host supplies: a WebView flag, the activity, Chrome client and bridge
 * sources, config and tracker. For library-group use only.
 */
package unnamed

import android.app.Activity
import android.webkit.WebChromeClient
import androidx.annotation.RestrictTo

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
interface WebPlayerHost {
    val isWebViewEnabled: Boolean
    val activityProvider: iq9<Activity>
    val playerConfig: ar5
    val chromeClientProvider: rl4<WebChromeClient>
    val videoProvider: rl4<BaseWebViewBridge>
    val tracker: p9
}
