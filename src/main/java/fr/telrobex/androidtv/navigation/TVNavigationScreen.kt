/*
 * Declares the TV app's navigation routes as one sealed hierarchy of serializable types, grouped
 * by nesting under StartGraph, MainGraph and the top level. Each route's constructor properties
 * are its navigation arguments, so objects carry none and data classes carry only what they
 * declare. hasBottomBar defaults to false and is overridden per route, so the host can read it
 * from the current route to decide whether the bottom bar is shown. Routes reachable from outside
 * expose a deepLink built with navDeepLink from the route type and a base URI, so an incoming
 * link's segments map onto that route's arguments.
 */
package fr.telrobex.androidtv.navigation

import kotlinx.serialization.Serializable
import androidx.navigation.navDeepLink
import fr.telrobex.yatta.commonfeatures.router.presentation.ui.BaseNavigationScreen

/**
 * Being sealed, every route is declared here, so a when over TVNavigationScreen can be exhaustive;
 * each route is also a BaseNavigationScreen for shared router code.
 */
sealed interface TVNavigationScreen : BaseNavigationScreen {
    /**
     * Routes that show the bar override this with true: Home, Event, Kids, Lives, Channels,
     * MyTelroBex and Settings; Search overrides it with false.
     */
    val hasBottomBar: Boolean get() = false

    /**
     * StartGraph and MainGraph are serializable routes in their own right as well as namespaces
     * for the routes nested in them.
     */
    @Serializable
    data object StartGraph : TVNavigationScreen {
        @Serializable
        data object Cmp : TVNavigationScreen
        @Serializable
        data object WallLogin : TVNavigationScreen
        /**
         * deeplinkUrl has no default, so every caller must pass it, with null when the screen is
         * not opened from a link.
         */
        @Serializable
        data class Sas(val deeplinkUrl: String?) : TVNavigationScreen {
            companion object {
                val deepLink = navDeepLink<Sas>("yatta://sas") {}
            }
        }
    }
    @Serializable
    data object MainGraph : TVNavigationScreen {
        @Serializable
        data object Home : TVNavigationScreen {
            override val hasBottomBar: Boolean get() = true
            // Lazy: the object's serializer, which the link is built from, is set up after its properties.
            val deepLink by lazy { navDeepLink<Home>("https://www.tvportal.example/home") {} }
        }
        @Serializable
        data object SasEntry : TVNavigationScreen

        @Serializable
        data class Category(
            val path: String,
            val label: String,
            val deeplinkUrl: String?,
        ) : TVNavigationScreen {
            companion object {
                /**
                 * Non-null path and label become required parts of the link and nullable
                 * deeplinkUrl an optional one, so a link lacking path or label does not match
                 * Category.
                 */
                val deepLink = navDeepLink<Category>("https://www.tvportal.example/category") {}
            }
        }

        @Serializable
        data class SubCategory(
            val path: String,
            val label: String?,
            val deeplinkUrl: String?,
        ) : TVNavigationScreen {
            /**
             * Passes null for deeplinkUrl; SubCategory has no deepLink, so a non-null value only
             * comes from a caller using the primary constructor.
             */
            constructor(path: String, label: String?) : this(path, label, null)
        }

        @Serializable
        data class Collection(
            val path: String,
            val label: String,
            val deeplinkUrl: String?,
        ) : TVNavigationScreen {
            companion object {
                val deepLink = navDeepLink<Collection>("https://www.tvportal.example/collection") {}
            }
        }

        @Serializable
        data class Event(
            val title: String,
            val path: String,
            val deeplinkUrl: String?,
        ) : TVNavigationScreen {
            /**
             * Event and Kids are the only screens with arguments that keep the bottom bar shown.
             */
            override val hasBottomBar: Boolean get() = true
            companion object {
                val deepLink = navDeepLink<Event>("https://www.tvportal.example/events") {}
            }
        }

        @Serializable
        data class Channel(
            val path: String,
            val label: String,
            val deeplinkUrl: String?,
        ) : TVNavigationScreen {
            companion object {
                val deepLink = navDeepLink<Channel>("https://www.tvportal.example/channel") {}
            }
        }

        @Serializable
        data class Region(
            val path: String,
            val label: String,
            val deeplinkUrl: String?,
        ) : TVNavigationScreen {
            /**
             * Same shape as SubCategory's constructor: deeplinkUrl is null unless the primary
             * constructor is used.
             */
            constructor(path: String, label: String) : this(path, label, null)
        }

        @Serializable
        data class PartnerSection(
            val path: String,
            val label: String,
        ) : TVNavigationScreen

        @Serializable
        data class Kids(
            val path: String,
            val label: String,
            val deeplinkUrl: String?,
            val deeplinkPath: String?,
        ) : TVNavigationScreen {
            override val hasBottomBar: Boolean get() = true
            // The kids section always opens on the "enfants" path
            constructor(label: String, deeplinkUrl: String?, deeplinkPath: String?) :
                this("enfants", label, deeplinkUrl, deeplinkPath)

            companion object {
                // AgeSelection declares the same base URI; Kids additionally needs path and label,
                // while AgeSelection takes only an optional deeplinkUrl.
                val deepLink = navDeepLink<Kids>("yatta://jeunesse") {}
            }
        }

        @Serializable
        data class AgeSelection(
            val deeplinkUrl: String?,
        ) : TVNavigationScreen {
            companion object {
                val deepLink = navDeepLink<AgeSelection>("yatta://jeunesse") {}
            }
        }

        @Serializable
        data class Partner(
            val path: String,
            val label: String,
            val offer: String?,
            val deeplinkUrl: String?,
        ) : TVNavigationScreen {
            companion object {
                val deepLink = navDeepLink<Partner>("https://www.tvportal.example/partner") {}
            }
        }

        /**
         * Article has no deepLink, so it is only reached by navigating with an instance built in
         * code.
         */
        @Serializable
        data class Article(
            val id: Int,
            val url: String,
        ) : TVNavigationScreen

        @Serializable
        data class ArticlePopIn(
            val id: Int,
            val url: String,
            val title: String,
            val originType: String?,
        ) : TVNavigationScreen {

        }

        @Serializable
        data class Unitaire(
            val id: Int,
            val label: String,
            val deeplinkUrl: String?,
        ) : TVNavigationScreen {
            companion object {
                val deepLink = navDeepLink<Unitaire>("https://www.tvportal.example/unitaire") {}
            }
        }

        @Serializable
        data class Program(
            val id: Int,
            val path: String,
            val label: String,
            val deeplinkUrl: String?,
        ) : TVNavigationScreen {
            companion object {
                val deepLink = navDeepLink<Program>("https://www.tvportal.example/program") {}
            }
        }

        @Serializable
        data object Lives : TVNavigationScreen {
            override val hasBottomBar: Boolean get() = true
            // Lazy: the object's serializer, which the link is built from, is set up after its properties.
            val deepLink by lazy { navDeepLink<Lives>("https://www.tvportal.example/lives") {} }
        }

        @Serializable
        data object Channels : TVNavigationScreen {
            override val hasBottomBar: Boolean get() = true
        }

        @Serializable
        data object MyTelroBex : TVNavigationScreen {
            override val hasBottomBar: Boolean get() = true
        }

        @Serializable
        data object Settings : TVNavigationScreen {
            override val hasBottomBar: Boolean get() = true
        }

        /**
         * query defaults to null but deeplinkUrl has no default, so Search(deeplinkUrl = null) is
         * the shortest valid call.
         */
        @Serializable
        data class Search(
            val query: String? = null,
            val deeplinkUrl: String?,
        ) : TVNavigationScreen {
            override val hasBottomBar: Boolean get() = false
            companion object {
                val deepLink = navDeepLink<Search>("https://www.tvportal.example/search") {}
            }
        }

        @Serializable
        data object ConsentAudience : TVNavigationScreen

        /**
         * title and content are whole strings carried as route arguments, so they travel in the
         * serialized route rather than being looked up by the screen.
         */
        @Serializable
        data class ConsentLegalOrTos(
            val title: String,
            val content: String,
            val isLegal: Boolean,
        ) : TVNavigationScreen

        @Serializable
        data object Debug : TVNavigationScreen
    }

    /**
     * Player sits outside both graphs; apart from itemId and deeplinkUrl every argument has a
     * default, so Player(itemId = 42, deeplinkUrl = null) opens with an empty carousel, page 0 and
     * isFromCastConnect false.
     */
    @Serializable
    data class Player(
        val itemId: Long?,
        val carouselItemsIds: List<Long> = emptyList(),
        val page: Int = 0,
        val carouselLabel: String? = null,
        val carouselOriginType: String? = null,
        val position: Int? = null,
        val channel: String? = null,
        val isFromCastConnect: Boolean = false,
        val deeplinkUrl: String?,
    ) : TVNavigationScreen {

    }

    /**
     * All three arguments are nullable with no defaults, so callers must pass each one, using null
     * where it does not apply.
     */
    @Serializable
    data class LoginRequired(
        val titleRes: Int?,
        val subtitleRes: Int?,
        val feature: String?,
    ) : TVNavigationScreen

}
