/*
 * Turns unitaire and integral domain items into player Recommendation objects, acting as a
 * function of an item and a player session. invoke passes the constructor's context to
 * toRecommendation, which picks fields by item kind and asks BackgroundItemMapper for the
 * background image. The footer is a string resource filled with the broadcast date, formatted as
 * dd.MM.yyyy in the French locale, and a duration formatted by DateHelper.
 */
package fr.telrobex.androidtv.player.domain.mappers

import android.content.Context

import fr.telrobex.androidtv.R
import fr.telrobex.androidtv.home.presentation.BackgroundItemMapper
import fr.telrobex.androidtv.utils.DateHelper
import fr.telrobex.common.domain.ImageDimension
import fr.telrobex.common.domain.Item
import fr.telrobex.player.core.init.FtvPlayerSession
import fr.telrobex.player.core.init.Recommendation

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Because the class implements the function type, callers can pass it wherever a (Item,
 * FtvPlayerSession) -> Recommendation? is expected.
 */
class RecommendationMapper constructor(private val backgroundItemMapper: BackgroundItemMapper, private val context: Context) :
    (Item, FtvPlayerSession) -> Recommendation? {

    private fun Date.formatDate(): String {
        // A new SimpleDateFormat is built on each call, so no formatter instance is shared between
        // calls.
        return createDateFormat(DATE_PATTERN).format(this)
    }

    fun createDateFormat(pattern: String): SimpleDateFormat {
        return SimpleDateFormat(pattern, Locale.FRANCE)
    }

    private fun buildDiffusionDateText(
        context: Context,
        broadcastBeginDate: Date?,
        duration: Date?
    ): String? {
        // With no begin date there is no footer at all. The duration is optional, and when it is
        // missing a null argument takes its place in the format.
        return broadcastBeginDate?.run {
            val text = context.resources.getString(
                R.string.recommendation_diffusion_date
            )
            String.format(
                text,
                broadcastBeginDate.formatDate(),
                duration?.let { DateHelper.formatDuration(it.time) }
            )
        }
    }

    override fun invoke(item: Item, ftvPlayerSession: FtvPlayerSession): Recommendation? {
        return toRecommendation(item, context, ftvPlayerSession)
    }

    /**
     * Only unitaire and integral items produce a recommendation; any other item gives null.
     * Label and subtitle come from the event label for unitaires, which may be null.
     */
    private fun toRecommendation(item: Item, context: Context, session: FtvPlayerSession) = when (item) {
        is Item.Unitaire -> Recommendation(
            label = item.event?.label,
            title = item.title,
            subTitle = item.event?.label,
            description = item.description,
            footer = buildDiffusionDateText(context, item.broadcastBeginDate, item.duration),
            programTitle = null,
            imageUrl = item.images.vignette16x9[ImageDimension.W_1024],
            backgroundImageUrl = backgroundItemMapper.map(item),
            csa = null,
            playerSession = session,
            origin = null
        )
        is Item.Integral -> Recommendation(
            label = item.program.label,
            title = item.title,
            subTitle = item.program.label,
            description = item.description,
            footer = buildDiffusionDateText(context, item.broadcastBeginDate, item.duration),
            programTitle = null,
            imageUrl = item.images.vignette16x9[ImageDimension.W_1024],
            backgroundImageUrl = backgroundItemMapper.map(item),
            csa = null,
            playerSession = session,
            origin = null
        )
        else -> null
    }

    companion object {
        const val DATE_PATTERN = "dd.MM.yyyy"
    }
}
