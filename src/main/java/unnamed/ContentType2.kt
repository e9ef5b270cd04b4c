/*
 * Lists the kinds of content item the app tells apart, such as programs, channels, categories,
 * tags, episodes and trailers.
 */
package unnamed

enum class ContentType2 {
    PROGRAM,
    FEUILLETON,
    CHANNEL,
    PARTNER,
    CATEGORY,
    SUBCATEGORY,
    COLLECTION,
    REGION,
    EVENT,
    COMPOSITE,
    ARTICLE,
    TAG,
    SUB_TAG,
    INTEGRAL,
    FILM,
    EPISODE,
    EXTRAIT,
    UNITAIRE,
    TRAILER,
    MAKING_OF,
    INTERVIEW,
    TEASER,
    BONUS,
    RESUME,
    FLUX,
    PARTNER_SECTION
}
