/*
 * Lists the media initialisation steps that can be reported, as a sealed class of singletons. Only
 * FIRST_IMPRESSION carries data. TOKENIZER and K7 each get a start and an end marker.
 */
package fr.telrobex.player.tracking.tracker

/**
 * Type of media init event
 */
sealed class MediaInitEventType {

    data object BROADCAST_TIME_START : MediaInitEventType()

    data object MEDIA_START : MediaInitEventType()

    data object GEOLOC_START : MediaInitEventType()

    data object PATH_VALIDER_START : MediaInitEventType()

    data object TOKENIZER_START : MediaInitEventType()

    data object TOKENIZER_END : MediaInitEventType()

    /**
     * This is a plain class rather than a data class, so two instances with equal fields are not
     * equal.
     */
    class FIRST_IMPRESSION(
        val startPosition: Int,
        val firstEpgFinished: Boolean,
    ) : MediaInitEventType()

    data object MEDIA_SET : MediaInitEventType()

    data object DAI_RETRIEVER_START : MediaInitEventType()

    data object K7_START : MediaInitEventType()

    data object K7_END : MediaInitEventType()
}
