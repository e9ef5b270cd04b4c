/*
 * Turns an incoming deep-link URI into a single navigator call, running on the IO dispatcher.
 * handleDeepLink tries its cases in order. Configured hosts are ignored, and an empty path opens
 * the default screen. Fixed account and TV paths open externally, and "resultats" segments open a
 * custom tab. Paths containing ".html" are resolved to a content item by numeric id. Any other
 * path is looked up in the deeplink info repository by its joined segments, and unknown names fall
 * back to opening externally.
 */
package unnamed

import android.net.Uri
import fr.telrobex.yatta.navigation.NavigatorTypeSafe
import java.util.Locale
import kotlinx.coroutines.withContext

class CustomDeepLinkParser(
    private val videoContentRepository: VideoContentRepositoryContract,
    private val navigator: NavigatorTypeSafe,
    private val dispatcherProvider: DispatcherProvider,
    private val deeplinkInfoRepository: DeeplinkInfoRepository
) {

    suspend fun handleDeepLink(uri: Uri) = withContext(dispatcherProvider.io()) {
        // The leading slash is dropped so that "/appstv/code" can match the entry "appstv/code" in
        // deeplinkPaths.
        val path = uri.path?.removePrefix("/")
        val host = uri.host?.lowercase(Locale.ROOT)

        // The first matching branch wins, so "info-compte-utilisateur.html" opens externally and
        // never reaches the ".html" content branch.
        when {
            deeplinkHosts.contains(host) -> return@withContext
            deeplinkHosts.contains(uri.pathSegments.firstOrNull()) -> return@withContext
            path.isNullOrEmpty() -> navigator.openDefaultScreen()
            deeplinkPaths.contains(path) -> navigator.openExternal(uri)
            uri.pathSegments.contains("resultats") -> navigator.openCustomTab(uri.toString())
            (uri.path ?: "").lowercase().contains(".html") -> goToContent(uri)
            else -> getDeeplinkInfoAndNavigate(uri)
        }
    }

    private suspend fun getDeeplinkInfoAndNavigate(uri: Uri) {
        // For example, "/emissions/journal" becomes the lookup name "emissions_journal".
        val name = uri.pathSegments.joinToString("_")
        val deeplinkInfo = deeplinkInfoRepository.getDeeplinkInfo(name)
        when (deeplinkInfo?.deeplinkType) {
            DeeplinkType.CHANNEL -> navigator.openChannel(name)
            DeeplinkType.PARTNER -> navigator.openPartner(name)
            DeeplinkType.CATEGORY -> navigator.openCategory(name)
            DeeplinkType.SUB_CATEGORY -> navigator.openSubCategory(name)
            DeeplinkType.PROGRAM ->
                navigator.openProgram(name, deeplinkInfo.season)
            DeeplinkType.COLLECTION -> navigator.openCollection(name)
            DeeplinkType.EVENT -> navigator.openEvent(name, deepLinkEventOrigin)
            DeeplinkType.REGION -> navigator.openRegion(name)
            // This is reached when the repository returns no info for the name.
            null -> navigator.openExternal(uri)
        }
    }

    private suspend fun goToContent(uri: Uri) {
        // The id is the part of the last segment before its first dash, so "12345-titre.html"
        // gives 12345. A non-numeric prefix yields null, and the else branch does nothing.
        when (val contentItem = uri.pathSegments.last().split("-").firstOrNull()
            ?.toIntOrNull()
            ?.let { videoContentRepository.getContentItem(itemId = it) }
        ) {
            is ArticleVideo, is ContentItem.Flux -> navigator.openPlayer(itemId = contentItem.itemId)
            is ContentItem.Article -> navigator.goToArticle(contentItem.url, contentItem.itemId)
            else -> Unit
        }
    }

    companion object {
        private val deeplinkPaths = listOf(
            "info-compte-utilisateur.html",
            "appstv/inscription",
            "appstv/connexion",
            "appstv/code",
        )

        /**
         * This is computed once, when the companion object is initialised.
         */
        val deeplinkHosts = DeepLinkConfig.getConfig().values.toList().map{it.path}

        private const val deepLinkEventOrigin = "deeplink"
    }
}
