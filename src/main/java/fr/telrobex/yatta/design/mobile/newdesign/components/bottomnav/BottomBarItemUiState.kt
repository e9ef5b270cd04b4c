/*
 * Binds each bottom navigation entry to a screen, an index, label strings and normal/active icons.
 * Each data subclass passes fixed resources to the base constructor, and a companion counts the
 * subclasses through reflection.
 */
package fr.telrobex.yatta.design.mobile.newdesign.components.bottomnav

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import fr.telrobex.yatta.design.R

sealed class BottomBarItemUiState(
    open val screen: Any,
    index: Int,
    @StringRes labelId: Int,
    @StringRes accessLabelId: Int? = null,
    @DrawableRes icon: Int,
    @DrawableRes iconActivated: Int,
) {

    /**
     * These are copied from plain constructor parameters; index and the label ids are open, while
     * the icons are final.
     */
    open val index = index
    open val labelId = labelId
    open val accessLabelId = accessLabelId
    val icon = icon
    val iconActivated = iconActivated


    /**
     * isTablet picks the tablet label; MySpace is the only entry with an accessibility label.
     */
    data class MySpace(override val screen: Any, val isTablet: Boolean = false) :
        BottomBarItemUiState(
            screen,
            5,
            if (isTablet) R.string.bottomnav_tablet_my_space else R.string.bottomnav_my_space,
            R.string.access_my_space,
            R.drawable.ic_ds_person_normal,
            R.drawable.ic_ds_person_active,
        )

    /**
     * A null accessLabelId means no separate accessibility string.
     */
    data class Lives(override val screen: Any) : BottomBarItemUiState(
        screen,
        2,
        R.string.bottomnav_lives_v2,
        null,
        R.drawable.ic_ds_live_normal,
        R.drawable.ic_ds_live_active,
    )

    data class Channels(override val screen: Any) : BottomBarItemUiState(
        screen,
        3,
        R.string.bottomnav_channels,
        null,
        R.drawable.ic_ds_channel_normal,
        R.drawable.ic_ds_channel_active,
    )

    data class Categories(override val screen: Any) : BottomBarItemUiState(
        screen,
        4,
        R.string.bottomnav_categories_v2,
        null,
        R.drawable.ic_ds_category_normal,
        R.drawable.ic_ds_category_active,
    )

    data class Home(override val screen: Any) : BottomBarItemUiState(
        screen,
        1,
        R.string.bottomnav_home,
        null,
        R.drawable.ic_ds_home_normal,
        R.drawable.ic_ds_home_active,
    )

    companion object {
        /**
         * The count is computed once, on first access, and covers only the five direct subclasses,
         * giving 5.
         */
        val itemsCount: Int by lazy { countSealedSubclasses() }

        private fun countSealedSubclasses(): Int {
            return BottomBarItemUiState::class.sealedSubclasses.size
        }
    }
}
