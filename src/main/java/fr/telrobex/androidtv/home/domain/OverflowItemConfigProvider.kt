/*
 * Supplies overflow item settings for each playlist type, with labels read through
 * resourcesProvider. The map is built on first access and reused after that. Bookmarks and
 * resumable videos always get an entry. Live gets one only when brandIndicator.isSfr is false.
 */
package fr.telrobex.androidtv.home.domain

import fr.telrobex.androidtv.R
import fr.telrobex.androidtv.main.BrandIndicator
import fr.telrobex.common.domain.Item
import fr.telrobex.common.domain.PlaylistType
import fr.telrobex.yatta.design.tv.helper.ResourcesProvider
import fr.telrobex.yatta.design.utils.capitalized

class OverflowItemConfigProvider(
    private val resourcesProvider: ResourcesProvider,
    private val brandIndicator: BrandIndicator,
) {

    /**
     * The map is built lazily with no locking (LazyThreadSafetyMode.NONE), and resource strings
     * are read once at that point and then kept.
     */
    private val builtConfigs: Map<PlaylistType, OverflowConfig> by lazy(LazyThreadSafetyMode.NONE) { buildConfigs() }

    fun getConfigs(): Map<PlaylistType, OverflowConfig> = builtConfigs

    /**
     * Returns null for a type with no entry, such as LIVE when brandIndicator.isSfr is true.
     */
    fun config(type: PlaylistType): OverflowConfig? = getConfigs()[type]

    private fun buildConfigs(): Map<PlaylistType, OverflowConfig> {
        val result = mutableMapOf(
            PlaylistType.BOOKMARKS to OverflowConfig(
                forceInsert = false,
                maxItems = 20,
                title = resourcesProvider.getString(R.string.my_list).capitalized(),
                action = resourcesProvider.getString(R.string.see_all),
                type = Item.Overflow.RedirectionType.MY_FRANCE_TV
            ),
            PlaylistType.RESUMABLE_VIDEOS to OverflowConfig(
                forceInsert = false,
                maxItems = 3,
                title = resourcesProvider.getString(R.string.my_resumable_videos),
                action = resourcesProvider.getString(R.string.see_all),
                type = Item.Overflow.RedirectionType.MY_FRANCE_TV
            )
        )
        if (!brandIndicator.isSfr) {
            // The live entry forces insertion and keeps the default Int.MAX_VALUE limit.
            result[PlaylistType.LIVE] = OverflowConfig(
                forceInsert = true,
                title = resourcesProvider.getString(R.string.lives_title),
                action = resourcesProvider.getString(R.string.see_all),
                type = Item.Overflow.RedirectionType.LIVES
            )
        }
        return result
    }
}
