/*
 * Maps an incoming deep link URI to one navigator call, running on the IO dispatcher. URIs whose
 * host or first path segment is a navigation deep-link path are ignored. Otherwise the first
 * matching rule wins: empty path, external path, results segment, .html page, then a typed lookup
 * by path. Unknown types fall back to opening the URI externally.
 */
package fr.telrobex.yatta.presentation.presenter.deeplinks

import android.net.Uri
import fr.telrobex.common.domain.DeeplinkType
import fr.telrobex.common.domain.Item
import fr.telrobex.common.domain.VideoItem
import fr.telrobex.common.domain.repositories.DeeplinkInfoRepository
import fr.telrobex.common.domain.repositories.VideoContentRepository
import fr.telrobex.common.provider.DispatcherProvider
import fr.telrobex.yatta.navigation.NavigatorTypeSafe
import kotlinx.coroutines.withContext

class CustomDeepLinkParser(
    private val videoContentRepository: VideoContentRepository,
    private val navigator: NavigatorTypeSafe,
    private val dispatcherProvider: DispatcherProvider,
    private val deeplinkInfoRepository: DeeplinkInfoRepository
) {

    suspend fun handleDeepLink(uri: Uri): Unit = withContext(dispatcherProvider.io) {
        val pathRoute = uri.path?.removePrefix("/")

        // The host is lowercased before comparing, but the first-segment check below is
        // case-sensitive.
        if (uri.host?.lowercase() in navDeepLinks) return@withContext

        if (uri.pathSegments.firstOrNull() in navDeepLinks) return@withContext

        when {
            pathRoute.isNullOrEmpty() -> navigator.openHome()
            // Compared against the whole path minus its leading slash, so /appstv/code matches
            // appstv/code.
            pathRoute in externalPaths -> navigator.openExternal(uri)
            // Checked before the .html rule, so a results page ending in .html opens in a custom
            // tab.
            uri.pathSegments.contains(resultsPathSegment) -> navigator.openCustomTab(uri.toString())
            uri.path.orEmpty().lowercase().endsWith(HTML_SUFFIX) -> routeContentById(uri)

            else -> routeByPath(uri)
        }
    }
    private suspend fun routeByPath(uri: Uri) {
        // Segments are joined with underscores, so /sport/football gives sport_football, which is
        // both the lookup key and the route argument. Null info goes to the external fallback.
        val path = uri.pathSegments.joinToString("_")
        val info = deeplinkInfoRepository.getDeepLinkInfo(path)
        when (info?.type) {
            DeeplinkType.CHANNEL -> navigator.openChannel(path)
            DeeplinkType.PARTNER -> navigator.openPartner(path)
            DeeplinkType.CATEGORY -> navigator.openCategory(path)
            DeeplinkType.SUB_CATEGORY -> navigator.openSubCategory(path)
            DeeplinkType.PROGRAM -> navigator.openProgram(path, info.season)
            DeeplinkType.COLLECTION -> navigator.openCollection(path)
            DeeplinkType.EVENT -> navigator.openEvent(path, deeplinkSource)
            DeeplinkType.REGION -> navigator.openRegion(path)
            else -> { navigator.openExternal(uri) }
        }
    }

    private suspend fun routeContentById(uri: Uri) {
        // Takes the text before the first dash of the last segment, so 1234-match-report.html
        // gives 1234. A non-numeric prefix or missing content returns without navigating.
        val id = uri.pathSegments.last().split("-").firstOrNull()?.toIntOrNull()
            ?.let { videoContentRepository.getContent(it) } ?: return

        when (id) {
            is Item.Flux, is VideoItem -> navigator.openPlayer(id.id)
            is Item.Article -> navigator.goToArticle(id.url, id.id)
            else -> Unit
        }
    }

    companion object {
        private const val HTML_SUFFIX = ".html"
        private const val deeplinkSource = "deeplink"
        val navDeepLinks: List<String> = NavDeepLinksProvider.deepLinkPathsMap.flatMap { entry -> entry.value.map { it.path } }
        internal val externalPaths: List<String> =
            listOf(
                "info-compte-utilisateur.html",
                "appstv/inscription",
                "appstv/connexion",
                "appstv/code"
            )

        private const val resultsPathSegment: String = "resultats"
    }
}
