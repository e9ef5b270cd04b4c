/*
 * Lists the steps of video start-up as singleton markers, with start and end markers for the
 * gateway and tokenizer. Only FIRST_IMPRESSION carries data, so it is a class and every use
 * creates a new instance.
 */
package fr.telrobex.player.tracking.tracker

sealed class VideoInitEventType {
    object GEOLOC_START : VideoInitEventType()
    object GATEWAY_START : VideoInitEventType()
    object GATEWAY_END : VideoInitEventType()
    object BROADCAST_TIME_START : VideoInitEventType()
    object TOKENIZER_START : VideoInitEventType()
    object TOKENIZER_END : VideoInitEventType()
    object DAI_RETRIEVER_START : VideoInitEventType()
    object PATH_VALIDER_START : VideoInitEventType()
    object VIDEO_SET : VideoInitEventType()
    object VIDEO_START : VideoInitEventType()
    class FIRST_IMPRESSION(val startPosition: Int, val firstEpgFinished: Boolean) : VideoInitEventType()
}
