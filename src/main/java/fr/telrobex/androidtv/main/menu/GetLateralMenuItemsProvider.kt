/*
 * Turns the lateral menu that the repository delivers into a stream of LateralMenuState for the TV
 * side menu, with a fixed local menu used when the repository has none. invoke combines the
 * okoo-mode flow with the stored-age flow and asks the repository for the menu that matches each
 * pair. Each entry of the top, middle and bottom sections is converted through toMenuItem, which
 * maps the domain Type to a MenuItemId and its image URLs to icon states. When the repository menu
 * is null, buildState assembles the menu from the private item builders. buildState reads okoo
 * mode again through isInOkooModeUseCase rather than reusing the flow value.
 */
package fr.telrobex.androidtv.main.menu

import fr.telrobex.common.domain.IsInOkooModeFlowableUseCase
import fr.telrobex.common.domain.IsInOkooModeUseCase
import fr.telrobex.common.domain.LateralMenuItem
import fr.telrobex.common.domain.LateralMenuItem.Type
import fr.telrobex.common.domain.repositories.LateralMenuRepository
import fr.telrobex.common.domain.repositories.local.LocalAgeSelectionRepository
import fr.telrobex.yatta.design.tv.R
import fr.telrobex.yatta.design.tv.helper.ResourcesProvider
import fr.telrobex.yatta.design.tv.model.ImageAccess
import fr.telrobex.yatta.design.tv.model.LabelValue
import fr.telrobex.yatta.design.tv.model.ViewSelector
import fr.telrobex.yatta.design.tv.model.ViewState
import fr.telrobex.yatta.design.tv.newdesign.components.lateralmenu.LateralMenuState
import fr.telrobex.yatta.design.tv.newdesign.components.lateralmenu.MenuItemId
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

/**
 * Provides lateral menu items
 * When the repository returns no menu -> return default menu (okoo or default)
 */
class GetLateralMenuItemsProvider(
    val resourcesProvider: ResourcesProvider,
    val lateralMenuRepository: LateralMenuRepository,
    val ageSelectionRepository: LocalAgeSelectionRepository,
    val isInOkooModeFlowableUseCase: IsInOkooModeFlowableUseCase,
    val isInOkooModeUseCase: IsInOkooModeUseCase,
) {
    /**
     * Only the enabled icon is given, and it carries the okoo content description; buildState puts
     * this item at the bottom outside okoo mode.
     */
    private fun KidsItem(): LateralMenuState.MenuItem {
        return LateralMenuState.MenuItem(
            id = MenuItemId.KIDS,
            text = resourcesProvider.getString(R.string.lateral_menu_kids),
            icon = ViewState(
                enabled = ImageAccess.Res(R.drawable.ic_okoo_fill, contentDescription = LabelValue(value = resourcesProvider.getString(R.string.okoo_content_description))),
            ),
            stateValue = ViewSelector(focused = false, selected = false, enabled = true),
        )
    }

    /**
     * The outline icon serves the enabled, activated and activated-and-focused states, and only
     * focus switches to the fill variant; the channels, account, search and home builders follow
     * the same pattern.
     */
    private fun LivesItem(): LateralMenuState.MenuItem {
        val livesOutline = ImageAccess.Res(R.drawable.ic_livetv_outline)
        val livesFill = ImageAccess.Res(R.drawable.ic_livetv_fill)
        return LateralMenuState.MenuItem(
            id = MenuItemId.LIVES,
            text = resourcesProvider.getString(R.string.lateral_menu_lives),
            icon =
                ViewState(
                    enabled = livesOutline,
                    focused = livesFill,
                    activated = livesOutline,
                    activatedAndFocus = livesOutline,
                ),
            stateValue = ViewSelector(focused = false, selected = false, enabled = true),
        )
    }

    /**
     * Appears only in the non-okoo middle section built by defaultMenuItems.
     */
    private fun ChannelsItem(): LateralMenuState.MenuItem {
        val channelsOutline = ImageAccess.Res(R.drawable.ic_channels_outline)
        val channelsFill = ImageAccess.Res(R.drawable.ic_channels_fill)
        return LateralMenuState.MenuItem(
            id = MenuItemId.CHANNELS,
            text = resourcesProvider.getString(R.string.lateral_menu_channels),
            icon =
                ViewState(
                    enabled = channelsOutline,
                    focused = channelsFill,
                    activated = channelsOutline,
                    activatedAndFocus = channelsOutline,
                ),
            stateValue = ViewSelector(focused = false, selected = false, enabled = true),
        )
    }

    /**
     * The account item appears in the middle section of both local menus.
     */
    private fun MyAccountItem(): LateralMenuState.MenuItem {
        val myAccountOutline = ImageAccess.Res(R.drawable.ic_person_outline)
        val myAccountFill = ImageAccess.Res(R.drawable.ic_person_fill)
        return LateralMenuState.MenuItem(
            id = MenuItemId.MY_ACCOUNT,
            text = resourcesProvider.getString(R.string.lateral_menu_my_france_tv),
            icon =
                ViewState(
                    enabled = myAccountOutline,
                    focused = myAccountFill,
                    activated = myAccountOutline,
                    activatedAndFocus = myAccountOutline,
                ),
            stateValue = ViewSelector(focused = false, selected = false, enabled = true),
        )
    }

    /**
     * buildState makes search the single top item in both modes.
     */
    private fun SearchItem(): LateralMenuState.MenuItem {
        val searchOutline = ImageAccess.Res(R.drawable.ic_search_outline)
        val searchFill = ImageAccess.Res(R.drawable.ic_search_fill)
        return LateralMenuState.MenuItem(
            id = MenuItemId.SEARCH,
            text = resourcesProvider.getString(R.string.lateral_menu_rechercher),
            icon =
                ViewState(
                    enabled = searchOutline,
                    focused = searchFill,
                    activated = searchOutline,
                    activatedAndFocus = searchOutline,
                ),
            stateValue = ViewSelector(focused = false, selected = false, enabled = true),
        )
    }

    /**
     * This is the only local item built with selected = true, so the fallback menu starts with
     * home marked as selected.
     */
    private fun HomeItem(): LateralMenuState.MenuItem {
        val homeOutline = ImageAccess.Res(R.drawable.ic_home_outline)
        val homeFill = ImageAccess.Res(R.drawable.ic_home_fill)
        return LateralMenuState.MenuItem(
            id = MenuItemId.HOME,
            text = resourcesProvider.getString(R.string.lateral_menu_home),
            icon =
                ViewState(
                    enabled = homeOutline,
                    focused = homeFill,
                    activated = homeOutline,
                    activatedAndFocus = homeOutline,
                ),
            stateValue = ViewSelector(focused = false, selected = true, enabled = true),
        )
    }

    /**
     * Uses the same KIDS id as KidsItem but a fallback icon and a different label; buildState puts
     * it at the bottom only in okoo mode.
     */
    private fun OkooFallbackItem(): LateralMenuState.MenuItem {
        val defaultImage = ImageAccess.Res(R.drawable.ic_button_icon_fallback, contentDescription = LabelValue(value = resourcesProvider.getString(R.string.okoo_content_description)))

        return LateralMenuState.MenuItem(
            id = MenuItemId.KIDS,
            text = resourcesProvider.getString(R.string.lateral_menu_france_tv),
            icon =
                ViewState(enabled = defaultImage),
            stateValue = ViewSelector(focused = false, selected = false, enabled = true),
        )
    }

    /**
     * None of these builders returns null, so listOfNotNull keeps all four, in the order home,
     * channels, lives, account.
     */
    private fun defaultMenuItems() =
        listOfNotNull(
            HomeItem(),
            ChannelsItem(),
            LivesItem(),
            MyAccountItem(),
        ).toImmutableList()

    /**
     * Okoo mode keeps only home and account, dropping the channels and lives entries of the
     * default menu.
     */
    private fun okooMenuItems() =
        listOf(
            HomeItem(),
            MyAccountItem(),
        ).toImmutableList()

    /**
     * The mode comes from isInOkooModeUseCase at call time, so it can differ from the okoo value
     * that led to the null repository menu. For example, okoo = true gives top [search], middle
     * [home, account] and bottom [fallback item with the KIDS id].
     */
    private fun buildState(): LateralMenuState {
        val isOkooMode = isInOkooModeUseCase()
        return LateralMenuState(
            isExpanded = false,
            topItems = listOf(SearchItem()).toImmutableList(),
            middleItems = if (isOkooMode) okooMenuItems() else defaultMenuItems(),
            bottomItems = listOf(if (isOkooMode) OkooFallbackItem() else KidsItem()).toImmutableList(),
        )
    }

    /**
     * The when is used as a value, so the compiler requires every Type constant to be mapped.
     * CATEGORY and SEARCH both give MenuItemId.SEARCH, so the two cannot be told apart by id.
     */
    private fun Type.toMenuItemId(urlComplete: String?): MenuItemId {
        val id =
            when (this) {
                Type.HOME -> MenuItemId.HOME
                // EVENT is the only case whose id carries urlComplete, which may be null.
                Type.EVENT -> MenuItemId.EVENT(urlComplete)
                Type.LIVES -> MenuItemId.LIVES
                Type.CATEGORY -> MenuItemId.SEARCH
                Type.SEARCH -> MenuItemId.SEARCH
                Type.CHANGE_AGE -> MenuItemId.CHANGE_AGE
                Type.CHANNELS -> MenuItemId.CHANNELS
                Type.COLLECTION -> MenuItemId.COLLECTION
                Type.EXIT_APP -> MenuItemId.EXIT_APP
                Type.FRANCE_TV -> MenuItemId.FTV
                Type.MY_SPACE -> MenuItemId.MY_ACCOUNT
                Type.PARTNER -> MenuItemId.PARTNER
                Type.OKOO -> MenuItemId.KIDS
            }
        return id
    }

    /**
     * Returns null for an entry without a type, so mapNotNull in invoke drops it. A null label
     * becomes empty text, and a missing image URL leaves the matching icon states null.
     */
    private fun LateralMenuItem.toMenuItem(): LateralMenuState.MenuItem? {
        if (type == null) return null
        val defaultImage =
            defaultImage?.let {
                ImageAccess.Url(
                    url = it,
                )
            }
        val focusImage =
            activatedImage?.let {
                ImageAccess.Url(
                    url = it,
                )
            }
        // The focused state uses the activated image. Default, selected and
        // focused-selected states use the default image.
        return LateralMenuState.MenuItem(
            id = type.toMenuItemId(urlComplete),
            text = label ?: "",
            icon =
                ViewState(
                    enabled = defaultImage,
                    focused = focusImage,
                    activated = defaultImage,
                    activatedAndFocus = defaultImage,
                ),
            stateValue = ViewSelector(focused = false, selected = false, enabled = true),
            urlComplete = urlComplete,
            trackingProperties = trackingProperties,
        )
    }

    /**
     * Each okoo-mode or stored-age change starts a new repository request for the menu, and the
     * menu of the previous age or mode stops: only the current one is shown. A null menu from the
     * repository falls back to buildState().
     */
    operator fun invoke(): Flow<LateralMenuState> {
        // combine emits only after both the okoo flow and the age flow have produced a value, and
        // then again on each later value of either. flatMapLatest then switches to the menu
        // request for that latest pair.
        return isInOkooModeFlowableUseCase
            .invoke()
            .onEach {
            }.combine(ageSelectionRepository.getCurrentAge()) { isOkooMode, selection ->
                isOkooMode to selection
            }.flatMapLatest { (okooMode, ageSelection) ->
                // age 12 is used when no age selection is stored
                lateralMenuRepository.getLateralMenu(ageSelection?.age ?: 12, okooMode)
            }.map { menu ->
                menu?.let {
                    // Each repository section is converted on its own, and untyped entries are
                    // removed. For example, a middle section of [HOME, untyped, CATEGORY] becomes
                    // two items with the HOME and SEARCH ids. A section can therefore end up empty
                    // without falling back to buildState.
                    LateralMenuState(
                        isExpanded = false,
                        topItems = it.top.mapNotNull { it.toMenuItem() }.toImmutableList(),
                        middleItems = it.middle.mapNotNull { it.toMenuItem() }.toImmutableList(),
                        bottomItems = it.bottom.mapNotNull { it.toMenuItem() }.toImmutableList(),
                    )
                } ?: buildState()
            }
    }
}
