/*
 * Models every click the TV app can report as a sealed hierarchy, so a `when` over `Click` can be
 * exhaustive. Each case carries a tracking label in `value`. Fixed tiles and actions are
 * singletons with constant labels. Cases built from data either derive their label from a
 * constructor argument or keep that data in their own properties beside a fixed or empty label.
 */
package fr.telrobex.androidtv.common.core

import fr.telrobex.androidtv.presentation.di.modules.features.cmp.model.CmpAnalytics
import fr.telrobex.common.domain.BookmarkCategory

/**
 * `value` defaults to an empty string and `pageProvenance` to null; only `SignIn`, `SignUp`,
 * `SignUpInLater` and the two `LoginWall` cases pass a screen.
 */
sealed class Click(val value: String = "", val pageProvenance: Screen? = null) {
    data object Home : Click("vignette_home")
    data object Lives : Click("vignette_directs")
    data object Collection : Click("vignette_collection")
    data object Region : Click("vignette_region")
    data object Program : Click("vignette_programme")
    data object Event : Click("vignette_evenement")
    data object MyVideo : Click("vignette_mes_videos")
    data object TextSearch : Click("vignette_recherche")
    data object Composite : Click("vignette_composite")
    data object PageUnitaire : Click("vignette_unitaire")
    data object Empty : Click()
    /**
     * `Tag` passes an empty label explicitly, so its `value` equals `Empty`'s and only the type
     * tells them apart.
     */
    data object Tag : Click("")
    data object Player : Click("vignette_player")
    data class WatchNow(val title: String) : Click("regarder_maintenant")
    /**
     * The label is the argument with a fixed prefix, e.g. `Channel("x")` gives `value`
     * "vignette_x"; the argument is private, so callers read it only through `value`.
     */
    data class Channel(private val channel: String) : Click("vignette_$channel")
    data class SubCategory(private val subCategory: String) : Click("vignette_$subCategory")
    data class Category(private val category: String) : Click("vignette_$category")
    /**
     * The label is used as `value` unchanged, without the "vignette_" prefix.
     */
    data class BookmarkItem(
        val title: String,
        val bookmarkType: BookmarkCategory,
        val label: String,
    ) : Click(label)

    data object CategorySearch : Click("recherche")
    data object ChannelsHub : Click("accueil_chaines")
    data object AllTags : Click("all_tags")
    /**
     * `value` is always "menu" whatever `label` holds; the entry text stays in its own property.
     */
    data class MenuEntry(val label: String, val promotedContent: String? = null) : Click("menu")
    data class SignIn(val screen: Screen) : Click("se_connecter", screen)
    data class SignUp(val screen: Screen) : Click("s_inscrire", screen)
    data class SignUpInLater(val screen: Screen) : Click("fermer", screen)
    data class LoginWallSignUp(val screen: Screen) : Click("", screen)
    data class LoginWallSignIn(val screen: Screen) : Click("", screen)
    /**
     * `CTAButton` and the CMP cases below keep an empty `value`, with their data held only in
     * their own properties.
     */
    data class CTAButton(
        val label: String,
        val programName: String,
        val programCode: String,
        val videoTitle: String,
    ) : Click()

    // CMP actions
    data class CmpAcceptAll(val variables: CmpAnalytics.AllAcceptedCmp) : Click()
    data object CmpShowPreferences : Click()
    /**
     * `variables` may be null here.
     */
    data class CmpSaveChoices(val variables: CmpAnalytics.CustomCmp?) : Click()
    data class CmpAcceptAndClose(val variables: CmpAnalytics.AllAcceptedCmp) : Click()
    data object CmpMoreInfo : Click()
    data object CmpPartners : Click()
    data class CmpContinueWithoutAccepting(val variables: CmpAnalytics.AllRefusedCmp) : Click()
    data object CmpShowNotice : Click()
    data class CmpRefuseAll(val variables: CmpAnalytics.AllRefusedCmp) : Click()
}
