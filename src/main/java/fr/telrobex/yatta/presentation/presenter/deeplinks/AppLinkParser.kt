/*
 * Turns an incoming app link URI into a DeeplinkData that holds an action path, the decoded URL
 * and, for some actions, a single-entry map of extracted data. parseAppLink decodes the whole URI,
 * then tests its path segments against a fixed sequence of rules in which the first match wins. It
 * consults ChannelsHelper for channel names and hands any unmatched path to
 * DefaultWebDeeplinkParser. A URL that cannot be decoded yields a DeeplinkData with every field
 * null.
 */
package fr.telrobex.yatta.presentation.presenter.deeplinks

import android.net.Uri
import fr.telrobex.common.data.utils.logException
import fr.telrobex.yatta.presentation.internal.Deeplinks
import java.net.URLDecoder

class AppLinkParser(private val defaultWebDeeplinkParser: DefaultWebDeeplinkParser, private val channelsHelper: ChannelsHelper) {

    suspend fun parseAppLink(uri: Uri): DeeplinkData {
        return try {
            val pathSegments = uri.pathSegments!!
            // On an empty segment list first() throws NoSuchElementException, which the outer
            // catch turns into an all-null DeeplinkData.
            val first = pathSegments.first()
            val last = pathSegments.last()
            val url = try {
                URLDecoder.decode(uri.toString(), "UTF-8")
            } catch (e: IllegalArgumentException) {
                return DeeplinkData(null, null, null)
            }

            when {
                last.equals(Deeplinks.OKOO.path, ignoreCase = true) -> DeeplinkData(Deeplinks.OKOO.path, url)
                last.equals(Deeplinks.MY_VIDEOS.path, ignoreCase = true) -> DeeplinkData(Deeplinks.MY_VIDEOS.path, url)
                last.equals(Deeplinks.MY_DOWNLOADS.path, ignoreCase = true) -> DeeplinkData(Deeplinks.MY_DOWNLOADS.path, url)
                last.equals(Deeplinks.SIGNUP.path, ignoreCase = true) -> DeeplinkData(Deeplinks.SIGNUP.path, url)
                last.equals(Deeplinks.SIGNIN.path, ignoreCase = true) -> DeeplinkData(Deeplinks.SIGNIN.path, url)
                // Both the channels path and the channel EPG path lead to the same CHANNEL_EPG
                // action.
                last.equals(Deeplinks.CHANNELS.path, ignoreCase = true) -> DeeplinkData(Deeplinks.CHANNEL_EPG.path, url)
                last.equals(Deeplinks.CHANNEL_EPG.path, ignoreCase = true) -> DeeplinkData(Deeplinks.CHANNEL_EPG.path, url)
                last.equals(Deeplinks.FORGOT_PASSWORD.path, ignoreCase = true) -> DeeplinkData(Deeplinks.FORGOT_PASSWORD.path, url)
                last.equals(Deeplinks.RESET_PASSWORD.path, ignoreCase = true) -> DeeplinkData(Deeplinks.RESET_PASSWORD.path, url, storeContentId(content = uri.getQueryParameter("pwrt")))
                // This rule matches by substring rather than equality. The text after the last '#'
                // is stored as the result page URL, and when there is no '#' the whole decoded URL
                // is stored.
                last.contains(Deeplinks.RESULTS.path, ignoreCase = true) -> DeeplinkData(Deeplinks.RESULTS.path, url, storeContentId(DeeplinkData.Data.RESULT_PAGE_URL, url.substringAfterLast("#")))
                first.equals(Deeplinks.COLLECTION.path, ignoreCase = true) -> DeeplinkData(Deeplinks.COLLECTION.path, url, storeContentId(content = getContentId(last)))
                first.equals(Deeplinks.SEARCH.path, ignoreCase = true) -> DeeplinkData(Deeplinks.SEARCH.path, url)
                channelsHelper.isChannel(last) -> DeeplinkData(Deeplinks.CHANNEL.path, url, storeContentId(content = last))
                isLive(pathSegments) -> DeeplinkData(Deeplinks.LIVE.path, url, storeContentId(content = first))
                isVideo(last) -> {
                    try {
                        // The id is the text before the first '-' of the last segment. The round
                        // trip through Int drops leading zeros, so 0042-title.html gives 42, and a
                        // non-numeric prefix throws NumberFormatException.
                        val id = getContentId(last).toInt().toString()
                        DeeplinkData(Deeplinks.VIDEO.path, url, storeContentId(content = id))
                    } catch (e: NumberFormatException) {
                        logException(e)
                        DeeplinkData()
                    }
                }
                // The HOME rule comes before the deep-page rules below, so a lone listing segment
                // is never turned into a deep page.
                pathSegments.size == 1 && (pathSegments.last() == "tous-les-directs" || pathSegments.last() == "tous-les-programmes" || pathSegments.last() == "toutes-les-videos") -> DeeplinkData(Deeplinks.HOME.path, url)
                pathSegments.size >= 2 && pathSegments[0] == "sport" && pathSegments[1] == "tous-les-directs" -> DeeplinkData(Deeplinks.CATEGORY.path, url, storeContentId(content = pathSegments[0]))
                pathSegments.last() == "toutes-les-videos" -> DeeplinkData(Deeplinks.DEEP_VIDEO_PAGE.path, url, storeContentId(content = formatDeepPageId(pathSegments)))
                pathSegments.last() == "tous-les-programmes" -> DeeplinkData(Deeplinks.DEEP_PROGRAM_PAGE.path, url, storeContentId(content = formatDeepPageId(pathSegments)))
                pathSegments.last() == "tous-les-directs" -> DeeplinkData(Deeplinks.DEEP_LIVE_PAGE.path, url, storeContentId(content = formatDeepPageId(pathSegments)))
                else -> defaultWebDeeplinkParser.handleNotRecognizedPath(pathSegments, url)
            }
        } catch (e: NoSuchElementException) {
            DeeplinkData(null, null, null)
        }
    }

    private fun isLive(pathSegments: List<String>) = pathSegments.last() == "direct.html" && pathSegments.size == 2 && pathSegments.first().isNotEmpty()
    private fun isVideo(path: String) = path.contains(".html")
    private fun getContentId(path: String) = path.split("-")[0]
    /**
     * Joins all but the last segment with '_'. For a/b/toutes-les-videos the limit of two yields
     * a_b_, and substringBeforeLast strips the trailing separator to give a_b.
     */
    private fun formatDeepPageId(pathSegments: List<String>) = pathSegments.joinToString(separator = "_", limit = pathSegments.size - 1, truncated = "").substringBeforeLast("_")
    private fun storeContentId(tag: DeeplinkData.Data = DeeplinkData.Data.CONTENT_ID, content: String?) = mapOf(tag to content)
}
