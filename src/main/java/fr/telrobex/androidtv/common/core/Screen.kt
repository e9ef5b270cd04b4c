/*
 * Models each screen as a sealed set of singletons and data classes, each reducing to three base
 * fields: a type string, an optional value and an optional deeplink URL. Constant screens fix all
 * three in their declaration. Data-class screens map constructor arguments onto value and
 * deeplinkUrl and keep extra fields for direct readers. Several cases share the same type and
 * value, so only a `when` over the subclass tells them apart.
 */
package fr.telrobex.androidtv.common.core

sealed class Screen(
    val type: String,
    val value: String? = null,
    val deeplinkUrl: String? = null
) {
    /**
     * Empty, Tag and AlreadyTrackedElseWhere all have an empty type and no value or URL; Empty is
     * a plain object, so its toString is not the generated name.
     */
    object Empty : Screen("", null, null)

    data object AndroidTvHome : Screen("home_android_tv", null, null)
    data object AndroidTvSearch : Screen("recherche_google", null, null)
    /**
     * TextSearch and Search both use type "recherche" with no value.
     */
    data object TextSearch : Screen("recherche", null, null)

    /**
     * The page argument becomes value, so ChannelsHub() gives type "list" with value
     * "accueil_chaines".
     */
    data class ChannelsHub(val page: String = "accueil_chaines") : Screen(
        type = "list",
        value = page,
        deeplinkUrl = null
    )

    data object WallLogin : Screen("login", "mur_login", null)
    data object MyAccountNotLogged : Screen("connexion_inscription::landing_connexion", "mes_informations", null)

    data object MyVideoLanding : Screen("connexion_inscription::landing_connexion", "mes_videos", null)
    data object Search : Screen("recherche", null, null)
    data object MyAccount : Screen("mon_espace", "mes_informations", null)
    data object MyVideo : Screen("mon_espace", "mes_videos", null)
    data object LoginRequiredPopInPlayer : Screen("connexion_inscription", "pop_in_player", null)

    data object Home : Screen("home", null, null)

    data object Result : Screen("resultat", "resultat", null)

    data object PopInBookmark : Screen("connexion_inscription", "pop_in_favoris", null)

    /**
     * url goes to deeplinkUrl while value stays null.
     */
    data class Player(
        val id: String,
        val title: String,
        val channel: String?,
        val customVariables: Map<String, String>?,
        val timeSpent: Long?,
        val isLive: Boolean,
        val url: String?,
    ) : Screen("player", null, url)

    data object AlreadyTrackedElseWhere : Screen("", null, null)

    data object Lives : Screen("directs", null, null)

    /**
     * label is private here but still readable through the inherited value.
     */
    data class Channel(
        private val label: String,
        val path: String,
        val url: String?,
    ) : Screen("chaines", label, url)

    data object Tag : Screen("", null, null)

    data object AllTags : Screen("all_tags", null, null)

    data object Article : Screen("article", "article", null)

    data class Category(
        private val label: String,
        private val url: String?,
    ) : Screen("categories", label, url)

    data class SubCategory(
        private val label: String,
        private val url: String?,
    ) : Screen("sub_categories", label, url)

    data class Program(
        private val title: String,
        val categories: List<String>?,
        val subCategories: List<String>?,
        val url: String?,
    ) : Screen("programme", title, url)

    data class Event(
        private val title: String,
        val url: String?,
    ) : Screen("evenement", title, url)

    data class Composite(
        private val title: String,
    ) : Screen("composite", title, null)

    data class PageUnitaire(
        private val title: String,
    ) : Screen("unitaire", title, null)

    data class Collection(
        private val title: String,
        private val url: String?,
    ) : Screen("collection", title, url)

    /**
     * The type comes from regionLocation, so Region screens can differ in type.
     */
    data class Region(
        private val regionLocation: String,
        private val label: String,
        val url: String?,
    ) : Screen(regionLocation, label, url)
}
