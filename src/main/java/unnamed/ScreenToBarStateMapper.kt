/*
 * Maps each navigation screen to the top app bar it should show. The shared action buttons and the
 * navigation logo are built once at construction, with their descriptions resolved through the
 * ResourceProvider, and are reused by every bar that buildTopBar returns. Only titles and the home
 * logo are resolved on each call. A screen that no branch matches yields null, while the
 * onboarding screen yields a bar flagged invisible, so callers can tell "no bar" apart from
 * "hidden bar".
 */
package unnamed

import fr.telrobex.yatta.navigation.AppNavigationScreen
import kotlinx.collections.immutable.persistentSetOf

/**
 * Construit l'état de la barre supérieure en fonction de l'écran sélectionné.
 */
class ScreenToBarStateMapper(private val resourcesProvider: ResourceProvider) {

    /**
     * Shown next to homeFilter on the Home, Lives, Channels and Categories bars.
     */
    private val channelFilter = AppBarState.AppBarAction.ButtonAction(
        id = 1,
        icon2 = Icon2(IconIds.channelFilter, resourcesProvider.getString(StringIds.channelFilterDescription)),
    )
    /**
     * homeFilter is the only CastButtonAction and appears in every non-empty action set below;
     * Settings and Notifications get an empty set, so they lack it.
     */
    private val homeFilter = AppBarState.AppBarAction.CastButtonAction(
        id = 2,
        icon2 = Icon2(IconIds.homeFilter, resourcesProvider.getString(StringIds.homeFilterDescription)),
    )
    /**
     * Added next to homeFilter on the Player, Event, Program, Collection and Article bars.
     */
    private val playerFilter = AppBarState.AppBarAction.ButtonAction(
        id = 3,
        icon2 = Icon2(IconIds.playerFilter, resourcesProvider.getString(StringIds.playerFilterDescription)),
    )
    /**
     * Despite its name, titleLabel is an icon, the navigation logo, and is always passed as logo,
     * never as the text titleLabel parameter.
     */
    private val titleLabel = Icon2(IconIds.navigationLogo, resourcesProvider.getString(StringIds.navigationLogoDescription))
    /**
     * Its content description reuses the settings title string; only the My Space bar uses this
     * action.
     */
    private val spaceFilter = AppBarState.AppBarAction.ButtonAction(
        id = 4,
        icon2 = Icon2(IconIds.spaceFilter, resourcesProvider.getString(StringIds.settingsTitle)),
    )

    /**
     * Retourne l'état de la barre supérieure pour l'écran sélectionné,
     * ou null si l'écran n'en affiche pas.
     */
    fun buildTopBar(selectedScreen: AppNavigationScreen): AppBarState? {
        // Branches use is-checks, so screens that carry data, like DeepScreen with its
        // sliderTitle, also match; any screen not listed reaches else and gets null.
        return when (selectedScreen) {
            is AppNavigationScreen.HomeScreen -> {
                // Home is the only LogoBar: a brand logo built on each call replaces the text
                // title.
                val icon = Icon2(
                    resId = Brand.FRANCE_TV.iconRes,
                    contentDescription = resourcesProvider.getString(StringIds.brandLogoDescription),
                )
                // persistentSetOf keeps insertion order, so homeFilter comes first in the actions.
                val actions = persistentSetOf(homeFilter, channelFilter)
                AppBarState.LogoBar(icon2 = icon, actions = actions)
            }

            is AppNavigationScreen.LivesScreen -> {
                // Lives, Channels and Categories differ only in the title string, and none of them
                // passes a logo.
                AppBarState.TitleBar(
                    titleLabel = resourcesProvider.getString(StringIds.livesTitle),
                    actions = persistentSetOf(homeFilter, channelFilter),
                )
            }
            is AppNavigationScreen.LivePlayerScreen -> AppBarState.TitleBar(logo = titleLabel)

            is AppNavigationScreen.ChannelsScreen -> {
                AppBarState.TitleBar(
                    titleLabel = resourcesProvider.getString(StringIds.channelsTitle),
                    actions = persistentSetOf(homeFilter, channelFilter),
                )
            }

            is AppNavigationScreen.CategoriesScreen -> {
                AppBarState.TitleBar(
                    titleLabel = resourcesProvider.getString(StringIds.categoriesTitle),
                    actions = persistentSetOf(homeFilter, channelFilter),
                )
            }

            is AppNavigationScreen.MySpaceScreen -> {
                // My Space swaps channelFilter for spaceFilter.
                AppBarState.TitleBar(
                    titleLabel = resourcesProvider.getString(StringIds.mySpaceTitle),
                    actions = persistentSetOf(homeFilter, spaceFilter),
                )
            }

            is AppNavigationScreen.PlayerScreen -> {
                // Player shows the logo without a text title. LivePlayerScreen, just above, gets
                // the same logo but passes no actions.
                AppBarState.TitleBar(
                    logo = titleLabel,
                    actions = persistentSetOf(homeFilter, playerFilter),
                )
            }

            is AppNavigationScreen.ChannelScreen,
            is AppNavigationScreen.CategoryScreen,
            is AppNavigationScreen.PartnerScreen,
            is AppNavigationScreen.PartnerSectionScreen,
            is AppNavigationScreen.SubCategoryScreen,
            is AppNavigationScreen.RegionScreen,
            -> AppBarState.TitleBar(
                titleLabel = "",
                logo = titleLabel,
                actions = persistentSetOf(homeFilter),
                backgroundMode = AppBarState.BackgroundMode.TRANSPARENT,
            )

            is AppNavigationScreen.EventScreen, is AppNavigationScreen.ProgramScreen ->
                AppBarState.TitleBar(
                    titleLabel = "",
                    logo = titleLabel,
                    actions = persistentSetOf(homeFilter, playerFilter),
                    backgroundMode = AppBarState.BackgroundMode.TRANSPARENT,
                )

            is AppNavigationScreen.EventEpgScreen -> {
                // The EPG bar passes no backgroundMode, unlike the EventScreen branch, which asks
                // for TRANSPARENT.
                AppBarState.TitleBar(
                    titleLabel = resourcesProvider.getString(StringIds.eventEpgTitle),
                    logo = titleLabel,
                    actions = persistentSetOf(homeFilter),
                )
            }

            is AppNavigationScreen.CollectionScreen -> {
                // Same bar as the Event and Program branch: an empty title, the logo, and home
                // plus player actions over a transparent background.
                AppBarState.TitleBar(
                    titleLabel = "",
                    logo = titleLabel,
                    actions = persistentSetOf(homeFilter, playerFilter),
                    backgroundMode = AppBarState.BackgroundMode.TRANSPARENT,
                )
            }

            is AppNavigationScreen.DeepScreen -> {
                // The title comes from the screen's own sliderTitle. The logo is a new Icon2 with
                // the same icon and description as titleLabel, not the shared instance.
                AppBarState.TitleBar(
                    titleLabel = selectedScreen.sliderTitle,
                    logo = Icon2(IconIds.navigationLogo, resourcesProvider.getString(StringIds.navigationLogoDescription)),
                    actions = persistentSetOf(homeFilter),
                )
            }

            is AppNavigationScreen.SettingsScreen -> {
                // Settings and Notifications show a title and the logo with an empty action set.
                AppBarState.TitleBar(
                    titleLabel = resourcesProvider.getString(StringIds.settingsTitle),
                    logo = titleLabel,
                    actions = persistentSetOf(),
                )
            }

            is AppNavigationScreen.NotificationsScreen -> {
                AppBarState.TitleBar(
                    titleLabel = resourcesProvider.getString(StringIds.notificationsTitle),
                    logo = titleLabel,
                    actions = persistentSetOf(),
                )
            }

            is AppNavigationScreen.ArticleScreen -> {
                // Article pairs a fixed title string with the home and player actions.
                AppBarState.TitleBar(
                    titleLabel = resourcesProvider.getString(StringIds.articleTitle),
                    logo = titleLabel,
                    actions = persistentSetOf(homeFilter, playerFilter),
                )
            }

            is AppNavigationScreen.OnboardingNotificationScreen -> {
                // Returns a bar marked invisible instead of null, so this screen is told apart
                // from the unlisted screens.
                AppBarState.TitleBar(isVisible = false)
            }

            else -> null
        }
    }

    /**
     * Empty companion object; it declares no members here.
     */
    companion object
}
