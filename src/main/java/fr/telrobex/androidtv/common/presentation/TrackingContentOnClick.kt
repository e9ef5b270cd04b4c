/*
 * Sealed hierarchy of payloads describing a clicked content, one data class per kind of click.
 * Every variant supplies a title, a PlaylistType zone and a nullable zoneLabel. originType is null
 * unless a variant takes it as a constructor parameter. Some variants also carry an id,
 * programTitle and channel. Because the base class is sealed, an exhaustive `when` over it must
 * list every variant, so adding one forces those branches to be updated.
 */
package fr.telrobex.androidtv.common.presentation

import fr.telrobex.common.domain.PlaylistType

/**
 * Tracking data describing a clicked content.
 */
sealed class TrackingContentOnClick {
    abstract val title: String
    abstract val zone: PlaylistType
    abstract val zoneLabel: String?
    open val originType: String? = null

    /**
     * TrackingReplay and TrackingLive take the same parameters in the same order. Only the class
     * type distinguishes them, for example when building tracking events or comparing instances
     * with equals.
     */
    data class TrackingReplay(
        val id: Int,
        override val title: String,
        override val zone: PlaylistType,
        override val zoneLabel: String?,
        override val originType: String? = null,
        val programTitle: String?,
        val channel: String?
    ) : TrackingContentOnClick()

    data class TrackingLive(
        val id: Int,
        override val title: String,
        override val zone: PlaylistType,
        override val zoneLabel: String?,
        override val originType: String? = null,
        val programTitle: String?,
        val channel: String?
    ) : TrackingContentOnClick()

    data class TrackingProgram(
        override val title: String,
        override val zone: PlaylistType,
        override val zoneLabel: String?,
        override val originType: String? = null
    ) : TrackingContentOnClick()

    /**
     * The order here is channel, then programTitle, which is the reverse of TrackingReplay and
     * TrackingLive. Positional constructor calls copied from those classes would silently swap the
     * two strings, so named arguments are safer.
     */
    data class TrackingFromDirectPage(
        val id: Int,
        override val title: String,
        override val zone: PlaylistType,
        override val zoneLabel: String?,
        override val originType: String? = null,
        val channel: String?,
        val programTitle: String?
    ) : TrackingContentOnClick()

    data class TrackingChannel(
        override val title: String,
        override val zone: PlaylistType,
        override val zoneLabel: String?,
        override val originType: String? = null
    ) : TrackingContentOnClick()

    data class TrackingSearch(
        override val title: String,
        override val zone: PlaylistType,
        override val zoneLabel: String?,
        override val originType: String? = null
    ) : TrackingContentOnClick()

    /**
     * Every parameter has a default, so TrackingArticle() alone yields an empty title, the ARTICLE
     * zone and null label and origin.
     */
    data class TrackingArticle(
        override val title: String = "",
        override val zone: PlaylistType = PlaylistType.ARTICLE,
        override val zoneLabel: String? = null,
        override val originType: String? = null
    ) : TrackingContentOnClick()

    /**
     * Like TrackingArticle, TrackingTag() can be built with no arguments, giving an empty title
     * and the TAGS zone.
     */
    data class TrackingTag(
        override val title: String = "",
        override val zone: PlaylistType = PlaylistType.TAGS,
        override val zoneLabel: String? = null,
        override val originType: String? = null
        ) : TrackingContentOnClick()

    /**
     * There is no originType parameter, so this variant inherits the base null.
     */
    data class TrackingSetting(
        override val title: String,
        override val zone: PlaylistType,
        override val zoneLabel: String?
    ) : TrackingContentOnClick()

    data class TrackingPartner(
        override val title: String,
        override val zone: PlaylistType,
        override val zoneLabel: String?,
        override val originType: String? = null
    ) : TrackingContentOnClick()

    data class TrackingCollection(
        override val title: String,
        override val zone: PlaylistType,
        override val zoneLabel: String?,
        override val originType: String? = null
    ) : TrackingContentOnClick()

    data class TrackingEvent(
        override val title: String,
        override val zone: PlaylistType,
        override val zoneLabel: String?,
        override val originType: String? = null
    ) : TrackingContentOnClick()

    data class TrackingComposite(
        override val title: String,
        override val zone: PlaylistType,
        override val zoneLabel: String?,
        override val originType: String? = null
    ) : TrackingContentOnClick()

    data class TrackingRegion(
        override val title: String,
        override val zone: PlaylistType,
        override val zoneLabel: String?,
        override val originType: String? = null
    ) : TrackingContentOnClick()

    /**
     * Adds watchNextTypeContent to the id, programTitle and channel fields. Like TrackingSetting,
     * it has no originType parameter, so originType stays null.
     */
    data class TrackingWatchNext(
        val id: Int,
        override val title: String,
        override val zone: PlaylistType,
        override val zoneLabel: String?,
        val watchNextTypeContent: String?,
        val programTitle: String?,
        val channel: String?
    ) : TrackingContentOnClick()
}
