/*
 * Resolves channel codes to logo drawable resources and display labels. White logos are looked up
 * by exact code first, then by substring fallbacks, and finally a generic logo. Loaded drawables
 * are cached per resource id behind soft references so they can be rebuilt after collection. The
 * lookup tables are filled once in the object's init block before any method runs.
 */
package fr.telrobex.yatta.domain.channel.utils

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.SparseArray
import androidx.annotation.DrawableRes
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import fr.telrobex.yatta.R
import fr.telrobex.yatta.design.atom.ChannelLogo
import fr.telrobex.yatta.domain.content.Video
import java.lang.ref.SoftReference

object ChannelUtils {
    /**
     * Keyed by exact channel code. "culturebox" and "spectacles-et-culture" share one resource, so
     * keys outnumber distinct drawables.
     */
    private val WHITE_DRAWABLES_RES: HashMap<String, Int> = HashMap()
    /**
     * Holds square coloured icons under the same codes as the white table.
     */
    private val COLOURED_SQUARE_DRAWABLES_RES: HashMap<String, Int> = HashMap()
    /**
     * Keyed by drawable resource id rather than channel code, so codes that share a resource also
     * share one cached entry.
     */
    private val CHANNEL_WHITE_DRAWABLES: SparseArray<SoftReference<Drawable>>

    init {
        WHITE_DRAWABLES_RES["france-2"] = R.drawable.france2_color_and_white
        WHITE_DRAWABLES_RES["france-3"] = R.drawable.france3_color_and_white
        WHITE_DRAWABLES_RES["france-4"] = R.drawable.france4_color_and_white
        WHITE_DRAWABLES_RES["france-5"] = R.drawable.france5_color_and_white
        WHITE_DRAWABLES_RES["franceinfo"] = R.drawable.franceinfo_color_and_white
        WHITE_DRAWABLES_RES["la1ere"] = R.drawable.la_1ere_color_and_white
        WHITE_DRAWABLES_RES["culturebox"] = R.drawable.culturebox_color_and_white
        WHITE_DRAWABLES_RES["spectacles-et-culture"] = R.drawable.culturebox_color_and_white
        WHITE_DRAWABLES_RES["slash"] = R.drawable.slash_color_and_white
        WHITE_DRAWABLES_RES["okoo"] = R.drawable.okoo_color_and_white
        CHANNEL_WHITE_DRAWABLES = SparseArray(WHITE_DRAWABLES_RES.size)
        COLOURED_SQUARE_DRAWABLES_RES["france-2"] = R.drawable.ic_france2_134x134dp
        COLOURED_SQUARE_DRAWABLES_RES["france-3"] = R.drawable.ic_france3_134x134dp
        COLOURED_SQUARE_DRAWABLES_RES["france-4"] = R.drawable.ic_france4_134x134dp
        COLOURED_SQUARE_DRAWABLES_RES["france-5"] = R.drawable.ic_france5_134x134dp
        COLOURED_SQUARE_DRAWABLES_RES["franceinfo"] = R.drawable.ic_franceinfo_134x134dp
        COLOURED_SQUARE_DRAWABLES_RES["slash"] = R.drawable.ic_slash_134x134dp
        COLOURED_SQUARE_DRAWABLES_RES["la1ere"] = R.drawable.ic_1ere_134x134dp
        COLOURED_SQUARE_DRAWABLES_RES["culturebox"] = R.drawable.ic_culturebox_134x134dp
        COLOURED_SQUARE_DRAWABLES_RES["spectacles-et-culture"] = R.drawable.ic_culturebox_134x134dp
        COLOURED_SQUARE_DRAWABLES_RES["okoo"] = R.drawable.ic_okoo_134x134dp
    }

    @JvmStatic
    fun getChannelIconDrawable(
        context: Context,
        channelCode: String?,
    ): Drawable? {
        // Never missing: codes that match nothing, including null, resolve to telrobex_white.
        val drawableId = getWhiteChannelIconRes(channelCode)
        // Cached drawables are soft references and may have been collected
        if (CHANNEL_WHITE_DRAWABLES[drawableId] == null || CHANNEL_WHITE_DRAWABLES[drawableId].get() == null) {
            // Each call that finds no live entry builds a new drawable and replaces the cache
            // slot.
            val drawable = VectorDrawableCompat.create(context.resources, drawableId, null)
            CHANNEL_WHITE_DRAWABLES.put(
                drawableId,
                SoftReference(drawable),
            )
        }
        // Callers holding the same resource id receive the same Drawable instance, so state set on
        // it is shared between them.
        return CHANNEL_WHITE_DRAWABLES[drawableId].get()
    }

    /**
     * The exact key wins first. Otherwise "france-3-bretagne" falls back to the france-3 logo, and
     * "martinique-1ere" or any code containing "france-o" falls back to la1ere. A code like
     * "france-2-sport", which is neither an exact key nor one of those substrings, gets
     * telrobex_white, unlike toChannelType's substring match for every channel.
     */
    @DrawableRes
    fun getWhiteChannelIconRes(channelCode: String?): Int =
        if (channelCode != null && WHITE_DRAWABLES_RES.containsKey(channelCode)) {
            WHITE_DRAWABLES_RES[channelCode]!!
        } else if (channelCode != null && channelCode.contains("france-3")) {
            WHITE_DRAWABLES_RES["france-3"]!!
        } else if (channelCode != null &&
            (channelCode.contains("la1ere") || channelCode.contains("1ere") || channelCode.contains("france-o"))
        ) {
            WHITE_DRAWABLES_RES["la1ere"]!!
        } else {
            R.drawable.telrobex_white
        }

    /**
     * Only exact codes are matched, so "la1ere", "okoo", "spectacles-et-culture" and null all
     * return null.
     */
    fun convertChannelCodeToLabel(channelCode: String?): String? =
        when (channelCode) {
            "france-2" -> "France 2"
            "france-3" -> "France 3"
            "france-4" -> "France 4"
            "france-5" -> "France 5"
            "franceinfo" -> "France Info"
            "slash" -> "France tv slash"
            "culturebox" -> "Culturebox"
            else -> null
        }

    /**
     * The arte check uses broadcastChannel, but every other case is derived from channelUrl
     * through toChannelType's substring rules.
     */
    fun getChannelType(video: Video): ChannelLogo.ChannelType =
        if (video.broadcastChannel == "arte") {
            ChannelLogo.ChannelType.EMPTY
        } else {
            video.channelUrl.toChannelType()
        }
}
