/*
 * Groups the string keys for marker properties into contextual keys, covering the page and page
 * type. It also holds additional keys that describe content, channel, region, program and related
 * flags.
 */
package fr.telrobex.tracking.models

object MarkerPianoProperty {
    enum class ContextualKeys(val value: String) {
        PAGE("page"),
        TYPE_PAGE("page_type")
    }

    /**
     * Callers read value, so the snake_case string is the actual key. Changing a string renames
     * that key wherever the constant is used.
     */
    enum class AdditionalKeys(val value: String) {
        CHANNEL("channel"),
        REGION("region"),
        CATEGORY("category"),
        SUB_CATEGORY("sub_category"),
        CONTENT_TYPE("content_type"),
        CONTENT_TITLE("content_title"),
        CONTENT_STATUS("content_status"),
        CONTENT_FORMAT("content_format"),
        CONTENT_DIFFUSION_DATE("content_diffusion_date"),
        PROGRAM("program"),
        HIGHLIGHT("highlight"),
        TAG("tag"),
        SEASON("season"),
        CONTENT_ID("content_id"),
        VIDEO_OFFER_ID("video_offer_id"),
        CONTENT_ID_FACTORY("content_id_factory"),
        CONTENT_SPONSORED("content_sponsored"),
        CONTENT_LOGGED("content_logged"),
        IS_RELATED("is_related")
    }
}
