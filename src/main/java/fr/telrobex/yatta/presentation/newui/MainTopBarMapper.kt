/*
 * Turns the currently selected navigation screen into the top bar state that the UI draws: a logo
 * bar, a titled bar, a hidden bar, or nothing. The button and icon values are built once when the
 * mapper is constructed, and their labels are resolved through resourcesProvider. map then only
 * chooses which of those shared values each screen shows. Each action carries a distinct numeric
 * id from the companion object.
 */
package fr.telrobex.yatta.presentation.newui

import fr.telrobex.yatta.R
import fr.telrobex.yatta.design.mobile.newdesign.components.model.Icon
import fr.telrobex.yatta.design.mobile.newdesign.components.topbar.TopBarState
import fr.telrobex.yatta.navigation.AppNavigationScreen
import fr.telrobex.yatta.newdesign.DiffusionLogos
import fr.telrobex.yatta.presentation.utils.ResourcesProvider
import kotlinx.collections.immutable.persistentListOf

/**
 * resourcesProvider is read during construction by the private button fields, so it must already
 * work when the mapper is created, and labels stay as they were resolved then.
 */
class MainTopBarMapper(
    val resourcesProvider: ResourcesProvider
) {

    /**
     * The ids must stay distinct (search 1, cast 2, share 3, settings 4), so a new action needs an
     * id not listed here.
     */
    companion object {
        const val CAST_BUTTON_ID = 2
        const val SEARCH_BUTTON_ID = 1
        const val SHARE_BUTTON_ID = 3
        const val SETTINGS_BUTTON_ID = 4
    }

    /**
     * Returns null both for a null screen and for any screen type that is not listed, because no
     * is-check matches null and both cases fall to the else branch.
     */
    fun map(
        selectedScreen: AppNavigationScreen?
    ): TopBarState? = when (selectedScreen) {
        is AppNavigationScreen.HomeScreen -> {
            // Home is the only screen that shows a logo instead of a title, and the logo's content
            // description reuses the app name string.
            TopBarState.Logo(
                logo = Icon(
                    iconRes = DiffusionLogos.FRANCE_TV.long,
                    contentDescription = resourcesProvider.getString(R.string.app_name)
                ),
                actions = persistentListOf(castButton, searchButton)
            )
        }

        is AppNavigationScreen.LivesScreen -> {
            TopBarState.Title(
                title = resourcesProvider.getString(R.string.bottomnav_lives_v2),
                actions = persistentListOf(castButton, searchButton)
            )
        }

        is AppNavigationScreen.LivePlayerScreen -> {
            // The live player gets only a back arrow; no title and no actions are passed, so both
            // take TopBarState.Title's defaults.
            TopBarState.Title(
                navigationIcon = backIcon
            )
        }

        is AppNavigationScreen.ChannelsScreen -> {
            TopBarState.Title(
                title = resourcesProvider.getString(R.string.bottomnav_channels),
                actions = persistentListOf(castButton, searchButton)
            )
        }

        is AppNavigationScreen.CategoriesScreen -> {
            TopBarState.Title(
                title = resourcesProvider.getString(R.string.bottomnav_categories_v2),
                actions = persistentListOf(castButton, searchButton)
            )
        }

        is AppNavigationScreen.MySpaceScreen -> {
            // My space swaps the search action for the settings action and keeps cast first, as
            // every non-empty action list here does.
            TopBarState.Title(
                title = resourcesProvider.getString(R.string.bottomnav_tablet_my_space),
                actions = persistentListOf(castButton, settingsButton)
            )
        }

        is AppNavigationScreen.PlayerScreen -> {
            // The player shows a back arrow with cast and share actions but no title.
            TopBarState.Title(
                navigationIcon = backIcon,
                actions = persistentListOf(
                    castButton,
                    shareButton
                ),
            )
        }
        is AppNavigationScreen.ChannelScreen,
        is AppNavigationScreen.CategoryScreen,
        is AppNavigationScreen.PartnerScreen,
        is AppNavigationScreen.PartnerSectionScreen,
        is AppNavigationScreen.SubCategoryScreen,
        is AppNavigationScreen.RegionScreen -> {
            // These six screens share one bar: an empty title on a transparent background, so only
            // the back arrow and the cast action are drawn over the content beneath.
            TopBarState.Title(
                title = "",
                navigationIcon = backIcon,
                backgroundMode = TopBarState.BackgroundMode.TRANSPARENT,
                actions = persistentListOf(
                    castButton,
                ),
            )
        }

        is AppNavigationScreen.ProgramScreen,
        is AppNavigationScreen.EventScreen -> {
            // Same transparent, untitled bar as the group above, with a share action added after
            // cast.
            TopBarState.Title(
                title = "",
                navigationIcon = backIcon,
                backgroundMode = TopBarState.BackgroundMode.TRANSPARENT,
                actions = persistentListOf(castButton, shareButton),
            )
        }

        is AppNavigationScreen.EventEpgScreen -> {
            TopBarState.Title(
                title = resourcesProvider.getString(R.string.event_epg_title),
                navigationIcon = backIcon,
                actions = persistentListOf(castButton),
            )
        }

        is AppNavigationScreen.CollectionScreen -> {
            TopBarState.Title(
                title = "",
                navigationIcon = backIcon,
                backgroundMode = TopBarState.BackgroundMode.TRANSPARENT,
                actions = persistentListOf(castButton, shareButton),
            )
        }

        is AppNavigationScreen.DeepScreen -> {
            // DeepScreen is the only branch whose title comes from the screen object itself, and
            // its back icon is built here on each call with the same drawable and label as
            // backIcon.
            TopBarState.Title(
                title = selectedScreen.title,
                navigationIcon = Icon(
                    iconRes = R.drawable.ic_arrow_left,
                    contentDescription = resourcesProvider.getString(R.string.back_button_label)
                ),
                actions = persistentListOf(castButton),
            )
        }

        is AppNavigationScreen.SettingsScreen -> {
            // Settings and notifications pass an empty action list, so their bars show only a
            // title and a back arrow, with no cast button.
            TopBarState.Title(
                title = resourcesProvider.getString(R.string.settings),
                navigationIcon = backIcon,
                actions = persistentListOf()
            )
        }

        is AppNavigationScreen.NotificationsScreen -> {
            TopBarState.Title(
                title = resourcesProvider.getString(R.string.notifications),
                navigationIcon = backIcon,
                actions = persistentListOf()
            )
        }

        is AppNavigationScreen.ArticleScreen -> {
            TopBarState.Title(
                title = resourcesProvider.getString(R.string.article),
                navigationIcon = backIcon,
                actions = persistentListOf(castButton, shareButton)
            )
        }
        is AppNavigationScreen.OnboardingNotificationScreen -> {
            // Onboarding returns a non-null state marked invisible, which is different from the
            // null returned for unlisted screens.
            TopBarState.Title(isVisible = false)
        }

        else -> null
    }

    /**
     * These fields are initialized in declaration order during construction, before map can be
     * called. Cast uses the dedicated CastButton action type and starts with the disconnected
     * icon.
     */
    private val castButton =
        TopBarState.Action.CastButton(
            id = CAST_BUTTON_ID,
            icon = Icon(
                iconRes = R.drawable.ic_cast_disconnected,
                contentDescription = resourcesProvider.getString(R.string.cast),
            ),
        )

    private val searchButton =
        TopBarState.Action.Button(
            id = SEARCH_BUTTON_ID,
            icon = Icon(
                iconRes = R.drawable.ic_search_top_bar,
                contentDescription = resourcesProvider.getString(R.string.search)
            ),
        )

    private val shareButton =
        TopBarState.Action.Button(
            id = SHARE_BUTTON_ID,
            icon = Icon(
                iconRes = R.drawable.ic_share,
                contentDescription = resourcesProvider.getString(R.string.share)
            ),
        )

    /**
     * backIcon is a plain Icon rather than an action, because it fills navigationIcon and carries
     * no id.
     */
    private val backIcon =
        Icon(
            iconRes = R.drawable.ic_arrow_left,
            contentDescription = resourcesProvider.getString(R.string.back_button_label)
        )

    private val settingsButton =
        TopBarState.Action.Button(
            id = SETTINGS_BUTTON_ID,
            icon = Icon(
                iconRes = R.drawable.ic_settings,
                contentDescription = resourcesProvider.getString(R.string.settings)
            ),
        )
}
