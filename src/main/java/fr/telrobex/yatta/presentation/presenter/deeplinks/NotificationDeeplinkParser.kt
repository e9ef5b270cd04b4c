/*
 * Builds a DeeplinkData from the host and last path segment of an app-scheme link. The host serves
 * both as the action and as the choice of which Data key the segment is stored under. Unknown
 * hosts, a null season or video path, and a non-numeric video id all give a default DeeplinkData.
 */
package fr.telrobex.yatta.presentation.presenter.deeplinks

import fr.telrobex.common.data.utils.logException
import fr.telrobex.yatta.presentation.internal.Deeplinks.*
import fr.telrobex.yatta.presentation.presenter.deeplinks.DeeplinkData.Data
import fr.telrobex.yatta.presentation.presenter.deeplinks.DeeplinkData.Data.ARTICLE_ID
import fr.telrobex.yatta.presentation.presenter.deeplinks.DeeplinkData.Data.CONTENT_ID
import fr.telrobex.yatta.presentation.presenter.deeplinks.DeeplinkData.Data.RESULT_PAGE_INDEX
import fr.telrobex.yatta.presentation.presenter.deeplinks.DeeplinkData.Data.TAG

class NotificationDeeplinkParser {

    fun handleNotificationReceiving(host: String?, path: String?, url: String) =
        when (host) {
            CATEGORY.path, CHANNEL.path, LIVE.path, PROGRAM.path, COLLECTION.path, CHANNEL_EPG.path, EVENT.path ->
                DeeplinkData(
                    host,
                    url,
                    storeData(CONTENT_ID, path)
                )
            // A null path makes let return null, so this branch, and therefore the method's
            // inferred return type, is nullable. For abc_def_saison-2 the id is abc_def and the
            // season is 2. A path without an underscore makes segments[1] throw.
            SEASON.path ->
                path?.let {
                    val segments = it.split("_")
                    DeeplinkData(
                        host,
                        url,
                        mapOf(
                            CONTENT_ID to "${segments[0]}_${segments[1]}",
                            Data.SEASON_NUMBER to segments.last().split("-").last()
                        )
                    )
                }
            COMPOSITE.path, MY_VIDEOS.path, MY_DOWNLOADS.path, SIGNUP.path, SIGNIN.path, FORGOT_PASSWORD.path ->
                DeeplinkData(host, url, storeData(CONTENT_ID, path))
            VIDEO.path -> getVideoDeeplinkData(host, path, url)
            RESULTS.path -> DeeplinkData(host, url, storeData(RESULT_PAGE_INDEX, path))
            ARTICLE.path -> DeeplinkData(
                host,
                url,
                storeData(ARTICLE_ID, path)
            )
            THEME.path -> DeeplinkData(
                host,
                url,
                storeData(TAG, path)
            )
            else -> DeeplinkData()
        }

    private fun getVideoDeeplinkData(host: String?, path: String?, url: String): DeeplinkData =
        path?.let {
            try {
                // Parsing and then re-printing normalises the id, so 0042 is stored as 42. Text
                // such as abc is logged and gives a default DeeplinkData.
                val id = it.toInt()
                DeeplinkData(host, url, storeData(CONTENT_ID, id.toString()))
            } catch (exception: NumberFormatException) {
                logException(exception)
                DeeplinkData()
            }
        } ?: DeeplinkData()

    /**
     * Builds a one-entry map whose value stays null when the link has no path segment.
     */
    private fun storeData(tag: Data, content: String?) = mapOf(tag to content)

}
