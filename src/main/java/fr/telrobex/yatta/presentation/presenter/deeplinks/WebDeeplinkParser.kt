/*
 * Routes https links on the two accepted hosts. A few listed paths open in a web view with the
 * full link, other non-blank paths go to AppLinkParser, and everything else gives a default
 * DeeplinkData.
 */
package fr.telrobex.yatta.presentation.presenter.deeplinks

import android.net.Uri
import fr.telrobex.yatta.presentation.internal.Deeplinks

class WebDeeplinkParser(
    private val appLinkParser: AppLinkParser
) {

    companion object {
        private val VALID_HOSTS = mutableSetOf<String>()
        private val EXTERNAL_URLS_PATHS = listOf(
            "info-compte-utilisateur.html",
            "appstv/inscription",
            "appstv/connexion",
            "appstv/code"
        )
    }

    init {
        VALID_HOSTS.add("www.france.tv")
        VALID_HOSTS.add("mobile.france.tv")
    }

    suspend fun handleWebDeepLinks(uri: Uri): DeeplinkData {
        val host = uri.host
        // Joining segments with slashes lets two-segment paths such as appstv/connexion match the
        // list. The query string takes no part in the comparison.
        val path = uri.pathSegments.joinToString("/")
        return if (host in VALID_HOSTS && path.isNotBlank()) {
            if (isExternalUrl(path))
                DeeplinkData(Deeplinks.WEBVIEW.path, uri.toString())
            else appLinkParser.parseAppLink(uri)
        } else {
            DeeplinkData()
        }
    }

    private fun isExternalUrl(path: String) = path in EXTERNAL_URLS_PATHS

}
