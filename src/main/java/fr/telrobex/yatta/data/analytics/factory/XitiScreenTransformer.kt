/*
 * Turns each tracking Screen event into the XitiScreen that is sent, mostly mapping it directly
 * and handing the sign-in, sign-up, reset-password and last-videos screens to
 * oldScreenTransformer. After mapping, transform reads the name of the previous screen from shared
 * preferences and attaches it as page provenance when the new screen has none of its own. It then
 * overwrites that stored name with the current screen's name. Calls therefore depend on order:
 * each one reads what the call before it wrote.
 */
package fr.telrobex.yatta.data.analytics.factory

import com.telrobex.manager.SharedPreferencesManager
import fr.telrobex.common.domain.TrackingMarker
import fr.telrobex.yatta.domain.analytics.TrackingEvent.Screen

class XitiScreenTransformer(
    private val oldScreenTransformer: XitiOldScreenTransformer,
    private val sharedPreferences: SharedPreferencesManager
) {
    /**
     * Every call writes to preferences, so calling this twice for one screen makes that screen its
     * own provenance on the second call.
     */
    fun transform(screen: Screen): XitiScreen {
        // A Screen subtype not listed here is sent as a generic screen without marker.
        val xitiScreen = when (screen) {
            is Screen.HomeTab -> XitiScreen.Home
            is Screen.LivesTab -> XitiScreen.Lives
            is Screen.ChannelsTab -> XitiScreen.Channels
            is Screen.CategoriesTab -> XitiScreen.Categories
            is Screen.MySpaceTab -> XitiScreen.MySpace(screen.tabLabel)
            is Screen.SeasonOverlay -> XitiScreen.SeasonOverlay(screen.program)
            is Screen.SearchHome,
            is Screen.SearchResultsPage -> XitiScreen.Search
            is Screen.OverseasRegionsPage -> XitiScreen.La1ere
            is Screen.LoginWall -> XitiScreen.LoginWall
            is Screen.FavoriteVideosPage -> XitiScreen.FavoriteVideos
            is Screen.PlaybackVideosPage -> XitiScreen.PlaybackVideos
            is Screen.FavoriteProgramsPage -> XitiScreen.FavoritePrograms
            is Screen.CategoryPage -> XitiScreen.Generic(screen.marker)
            is Screen.ChannelPage -> XitiScreen.Generic(screen.marker)
            is Screen.RegionPage -> XitiScreen.Generic(screen.marker)
            is Screen.CollectionPage -> XitiScreen.Generic(screen.marker)
            is Screen.EventPage -> XitiScreen.Generic(screen.marker)
            is Screen.SeasonPage -> XitiScreen.Generic(screen.marker)
            is Screen.SubcategoryPage -> XitiScreen.Generic(screen.marker)
            is Screen.CompositePage -> XitiScreen.Composite(screen.label, screen.eventLabel)
            is Screen.OnBoardingPages -> XitiScreen.OnBoarding(screen.position)
            is Screen.SignInPage -> oldScreenTransformer.transform(screen)
            is Screen.SignUpStep1Page -> oldScreenTransformer.transform(screen)
            is Screen.SignUpStep2Page -> oldScreenTransformer.transform(screen)
            is Screen.SignUpStep3Page -> oldScreenTransformer.transform(screen)
            is Screen.ResetPasswordPage -> oldScreenTransformer.transform(screen)
            is Screen.ProgramPage -> XitiScreen.Generic(screen.marker)
            is Screen.PlayerPage -> XitiScreen.Generic(screen.marker)
            is Screen.OfflinePlayerPage -> {
                // Keeps only the text after the last separator, e.g. programPath "a_b_c" gives "c"
                // and title "Show - Ep 3" gives " Ep 3" with its leading space; a string with no
                // separator is kept whole, and a null becomes "".
                XitiScreen.OfflinePlayerPage(
                    programTitle = screen.video.programPath?.split(Regex("_"))?.last().orEmpty(),
                    videoTitle = screen.video.title?.split(Regex("-"))?.last().orEmpty(),
                    videoId = screen.video.id.toString(),
                )
            }
            is Screen.PlayerPageWatchingTime -> XitiScreen.Generic(screen.marker)
            is Screen.LastVideosOfProgramPage -> oldScreenTransformer.transform(screen)
            is Screen.ContentPageFromProgramPage -> XitiScreen.ContentPageFromProgram(screen.programTitle)
            is Screen.ContentPageFromDefaultPage -> XitiScreen.ContentPageFromDefault(screen.type, screen.originTitle, screen.provenance)
            is Screen.EventEpgPage -> XitiScreen.EventEpg(screen.label)
            is Screen.DisciplinesEventPage -> XitiScreen.DisciplinesEvent(screen.provenance)
            is Screen.DeepPage -> XitiScreen.DeepPage(screen.program, screen.deepPage)
            // screens of the Piano era carry no XiTi marker
            else -> XitiScreen.Generic(TrackingMarker.ABSENT)
        }
        // A screen that carries its own provenance keeps it; otherwise the previous screen's name
        // is attached. A singleton screen drops the provenance attached at its last send.
        if (xitiScreen::class.objectInstance != null) xitiScreen.customVariables?.remove(PAGE_PROVENANCE)
        // Skipped for screens that report their own provenance field, so a provenance they already
        // set is never replaced by the stored name.
        if (!xitiScreen.isProvenanceFieldProvided()) {
            // A missing key gives the "" default, and orEmpty also covers a null return, so the
            // check below only has to handle blank text.
            val pageProvenance = sharedPreferences.getString(PAGE_PROVENANCE_KEY, "").orEmpty()
            // A blank value, such as when no screen has been stored yet, adds nothing to the
            // screen.
            if (pageProvenance.isNotBlank()) {
                // customVariables is a mutable property, so it is checked and then read again with
                // !!. Adding to an existing map keeps the screen's other variables.
                if (xitiScreen.customVariables != null) {
                    xitiScreen.customVariables!![PAGE_PROVENANCE] = pageProvenance
                } else {
                    // Screens without variables get a new map that holds only the provenance.
                    xitiScreen.customVariables = mutableMapOf(PAGE_PROVENANCE to pageProvenance)
                }
            }
        }
        // Stored whether or not provenance was attached. For example, after Home then Search, the
        // Search screen carries Home's name and the stored value becomes Search's name.
        sharedPreferences.storeString(PAGE_PROVENANCE_KEY, xitiScreen.name)

        return xitiScreen
    }

    companion object {
        /**
         * Key of the stored previous-screen name in preferences.
         */
        private const val PAGE_PROVENANCE_KEY = "page_provenance_key"
        /**
         * Key of the provenance entry inside the screen's customVariables map.
         */
        private const val PAGE_PROVENANCE = "page_provenance"
    }
}
