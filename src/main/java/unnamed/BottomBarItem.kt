/*
 * Describes the fixed set of bottom navigation tabs, each subclass fixing its icon pair, label
 * string resource and position index while passing a caller-supplied screen object straight to the
 * base class. Indexes run from 1 for Home to 5 for MySpace. The companion counts the direct sealed
 * subclasses by reflection, lazily, so the count is worked out once on first access.
 */
package unnamed

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * accessLabelId defaults to null; among the subclasses here only MySpace sets it.
 */
sealed class BottomBarItem(
    open val screen: Any,
    open val index: Int,
    @StringRes open val labelId: Int,
    @StringRes open val accessLabelId: Int? = null,
    @DrawableRes val icon: Int,
    @DrawableRes val iconActivated: Int
) {

    data class Home(override val screen: Any) : BottomBarItem(
        screen = screen,
        icon = CsaDrawableRes.homeIcon,
        iconActivated = CsaDrawableRes.homeIconActivated,
        labelId = ResourceIds2.homeLabel,
        index = 1
    )

    data class Lives(override val screen: Any) : BottomBarItem(
        screen = screen,
        icon = CsaDrawableRes.livesIcon,
        iconActivated = CsaDrawableRes.livesIconActivated,
        labelId = ResourceIds2.livesLabel,
        index = 2
    )

    data class Channels(override val screen: Any) : BottomBarItem(
        screen = screen,
        icon = CsaDrawableRes.channelsIcon,
        iconActivated = CsaDrawableRes.channelsIconActivated,
        labelId = ResourceIds2.channelsLabel,
        index = 3

    )

    data class Categories(override val screen: Any) : BottomBarItem(
        screen = screen,
        icon = CsaDrawableRes.categoriesIcon,
        iconActivated = CsaDrawableRes.categoriesIconActivated,
        labelId = ResourceIds2.categoriesLabel,
        index = 4
    )

    /**
     * isTablet only chooses between the tablet and standard label, and as a constructor property
     * it also takes part in equality.
     */
    data class MySpace(override val screen: Any, private val isTablet: Boolean = false) : BottomBarItem(
        screen = screen,
        icon = CsaDrawableRes.mySpaceIcon,
        iconActivated = CsaDrawableRes.mySpaceIconActivated,
        labelId = if (isTablet) ResourceIds2.mySpaceTabletLabel else ResourceIds2.mySpaceLabel,
        index = 5,
        accessLabelId = ResourceIds2.mySpaceAccessLabel
    )

    companion object {
        val subclassCount by lazy { countSubclasses() }

        private fun countSubclasses() = BottomBarItem::class.sealedSubclasses.size
    }
}
