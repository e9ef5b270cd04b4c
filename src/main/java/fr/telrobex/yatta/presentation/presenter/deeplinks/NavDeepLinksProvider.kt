/*
 * Builds the list of Navigation deep links that each app screen accepts, drawing on two read-only
 * tables keyed by screen class. The first table lists path values per screen, and the second lists
 * full URI patterns with placeholders. getNavDeepLinks looks the reified screen type up in both
 * tables and joins every listed path with every prefix. It then adds one link per raw pattern and
 * returns both groups together. A screen found in neither table gets an empty list.
 */
package fr.telrobex.yatta.presentation.presenter.deeplinks

import androidx.navigation.NavDeepLink
import androidx.navigation.navDeepLink

import fr.telrobex.yatta.navigation.AppNavigationScreen
import fr.telrobex.yatta.presentation.internal.Deeplinks

import kotlin.reflect.KClass

object NavDeepLinksProvider {

    const val YATTA_PREFIX = "yatta://"
    const val PROD_PREFIX = "https://www.app.example/"
    const val PREPROD_PREFIX = "https://www.preprod.example/"

    /**
     * Preprod comes before prod, and ALL_PREFIXES puts the custom scheme last, so each path yields
     * links in the order preprod, prod, yatta.
     */
    val UNIVERSAL_LINK_PREFIXES = listOf(PREPROD_PREFIX, PROD_PREFIX)
    val ALL_PREFIXES = UNIVERSAL_LINK_PREFIXES + YATTA_PREFIX

    /**
     * Each Deeplinks value's path is appended to all three prefixes, so MySpaceScreen, with three
     * entries, produces 3 × 3 = 9 links, and a screen with one entry produces 3.
     */
    val deepLinkPathsMap =
        mapOf<KClass<out AppNavigationScreen>, List<Deeplinks>>(
            AppNavigationScreen.HomeScreen::class to
                listOf(
                    Deeplinks.HOME
                ),
            AppNavigationScreen.MySpaceScreen::class to
                listOf(
                    Deeplinks.MY_VIDEOS,
                    Deeplinks.INTERESTS,
                    Deeplinks.MY_DOWNLOADS
                ),
            AppNavigationScreen.ForgotPasswordScreen::class to
                listOf(
                    Deeplinks.FORGOT_PASSWORD
                ),
            AppNavigationScreen.ResetPasswordScreen::class to
                listOf(
                    Deeplinks.RESET_PASSWORD,
                    Deeplinks.RESET_PASSWORD_ALT
                ),
            AppNavigationScreen.SignUpScreen::class to
                listOf(
                    Deeplinks.SIGNUP
                ),
            AppNavigationScreen.SignInScreen::class to
                listOf(
                    Deeplinks.SIGNIN
                ),
            AppNavigationScreen.AccountInfoScreen::class to
                listOf(
                    Deeplinks.ACCOUNT
                ),
            AppNavigationScreen.LivesScreen::class to
                listOf(
                    Deeplinks.LIVES
                ),
            AppNavigationScreen.ChannelsScreen::class to
                listOf(
                    Deeplinks.CHANNELS,
                    Deeplinks.CHANNEL_EPG
                ),
            AppNavigationScreen.CategoriesScreen::class to
                listOf(
                    Deeplinks.CATEGORIES
                ),
            AppNavigationScreen.SubCategoryScreen::class to
                listOf(
                    Deeplinks.SUB_CATEGORY
                ),
            AppNavigationScreen.SearchScreen::class to
                listOf(
                    Deeplinks.SEARCH
                ),
            AppNavigationScreen.RegionScreen::class to
                listOf(
                    Deeplinks.REGION
                ),
            AppNavigationScreen.ChannelScreen::class to
                listOf(
                    Deeplinks.CHANNEL
                ),
            AppNavigationScreen.PartnerScreen::class to
                listOf(
                    Deeplinks.PARTNER_CHANNEL
                ),
            AppNavigationScreen.CategoryScreen::class to
                listOf(
                    Deeplinks.CATEGORY
                ),
            AppNavigationScreen.LivePlayerScreen::class to
                listOf(
                    Deeplinks.LIVE
                ),
            AppNavigationScreen.PlayerScreen::class to
                listOf(
                    Deeplinks.VIDEO
                ),
            AppNavigationScreen.ProgramScreen::class to
                listOf(
                    Deeplinks.PROGRAM
                ),
            AppNavigationScreen.CollectionScreen::class to
                listOf(
                    Deeplinks.COLLECTION
                ),
            AppNavigationScreen.ArticleScreen::class to
                listOf(
                    Deeplinks.ARTICLE
                ),
            AppNavigationScreen.EventScreen::class to
                listOf(
                    Deeplinks.EVENT
                ),
            AppNavigationScreen.NotificationsScreen::class to
                listOf(
                    Deeplinks.NOTIFICATIONS
                ),
            AppNavigationScreen.ConsentScreen::class to
                listOf(
                    Deeplinks.CONSENT
                ),
            AppNavigationScreen.Debug::class to
                listOf(
                    Deeplinks.DEBUG
                )
        )

    val deeplinkPatternsMap =
        mapOf<KClass<out AppNavigationScreen>, List<String>>(
            AppNavigationScreen.LivePlayerScreen::class to
                UNIVERSAL_LINK_PREFIXES.map { prefix ->
                    "$prefix{channelPath}/direct.html"
                },
            AppNavigationScreen.HomeScreen::class to
            // les sections
                ALL_PREFIXES.map { prefix ->
                    listOf(
                        "$prefix#{section}",
                        "$prefix${Deeplinks.HOME}#{section}"
                    )
                }.flatten()
        )

    /**
     * The function is reified and inline so that T::class can serve as the map key and T can drive
     * the type-safe navDeepLink<T>. Lookup needs the exact class used as a key, because a subclass
     * of a listed screen finds nothing.
     */
    inline fun <reified T : AppNavigationScreen> getNavDeepLinks(): List<NavDeepLink> {
        // orEmpty turns a missing key into an empty list, so screens without path entries add no
        // links here instead of failing.
        val deepLinkPathsList =
            deepLinkPathsMap[T::class].orEmpty().flatMap { path ->
                ALL_PREFIXES.map { prefix ->
                    navDeepLink<T>(
                        basePath = prefix + path.path
                    )
                }
            }

        // These links are built from a raw uriPattern rather than from T, so their placeholder
        // names must match the destination's argument names to be filled in.
        val deeplinkPatternsList =
            deeplinkPatternsMap[T::class].orEmpty().map { pattern ->
                navDeepLink {
                    uriPattern = pattern
                }
            }

        // Path-based links come first, followed by pattern links, and the result is empty when T
        // appears in neither map.
        return deepLinkPathsList + deeplinkPatternsList
    }
}
