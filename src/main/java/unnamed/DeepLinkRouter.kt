/*
 * Routes an incoming deep link. It records the URI, offers a copy without the trailing slash to
 * the navigation graph, and hands that copy to the custom parser only when navigation does not
 * handle it.
 */
package unnamed

import android.content.Intent
import android.net.Uri
import androidx.navigation.NavController

class DeepLinkRouter(
    private val deeplinkStore: DeeplinkStore,
    private val customDeepLinkParser: CustomDeepLinkParser,
) {
    suspend fun handleDeepLink(uri: Uri?, navController: NavController) {
        if (uri == null) return

        // The URI is saved before trimming, so the store keeps it exactly as received.
        deeplinkStore.save(uri)

        // Remove trailing slash from URI
        val formattedUri = uri.buildUpon().path(uri.path?.removeSuffix("/")).build()

        val intent = Intent(Intent.ACTION_VIEW, formattedUri)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        val processed = navController.handleDeepLink(intent)
        logger.log(
            "removed trailing slash to deeplink nav to $formattedUri -> $processed"
        )
        if (processed) return
        customDeepLinkParser(formattedUri)
    }
}
