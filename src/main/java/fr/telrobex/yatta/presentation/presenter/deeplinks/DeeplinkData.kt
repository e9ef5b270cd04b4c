/*
 * Holds the outcome of deep link parsing: an action path, the link URL and an optional map of
 * extracted values keyed by Data. equals, hashCode and toString cover all three fields, so two
 * results with the same action, URL and map compare equal.
 */
package fr.telrobex.yatta.presentation.presenter.deeplinks

class DeeplinkData(val action: String? = null, val appLinkUrl: String? = null, val appLinkData: Map<Data, String?>? = null) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DeeplinkData) return false

        if (action != other.action) return false
        if (appLinkUrl != other.appLinkUrl) return false
        if (appLinkData != other.appLinkData) return false

        return true
    }

    override fun hashCode(): Int {
        var result = action?.hashCode() ?: 0
        result = 31 * result + (appLinkUrl?.hashCode() ?: 0)
        result = 31 * result + (appLinkData?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "DeeplinkData(action=$action, appLinkUrl=$appLinkUrl, appLinkData=$appLinkData)"
    }

    /**
     * Each key carries its own string in extraValue, separate from the constant's name.
     */
    enum class Data(val extraValue: String) {
        CONTENT_ID("contentIdExtra"),
        SEASON_NUMBER("seasonNumberExtra"),
        ARTICLE_ID("id_article"),
        RESULT_PAGE_INDEX("result_index"),
        RESULT_PAGE_URL("result_page_url"),
        TAG("tag")
    }
}
