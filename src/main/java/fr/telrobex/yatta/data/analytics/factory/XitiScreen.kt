/*
 * Defines the screens reported to the AT Internet tracker. Each screen has a page name, a level2
 * number, optional indicators keyed by int, and optional string custom variables. Fixed screens
 * are objects. Screens whose name depends on content are data classes that build the name once at
 * construction, mostly from slugified titles. send pushes any screen through a Tracker, and
 * isProvenanceFieldProvided tells whether a page provenance is already present in its custom
 * variables.
 */
package fr.telrobex.yatta.data.analytics.factory

import com.atinternet.tracker.CustomVar
import com.atinternet.tracker.Tracker
import fr.telrobex.common.domain.CustomVariable
import fr.telrobex.common.domain.TrackingMarker
import fr.telrobex.yatta.domain.internal.utils.FtvTextUtils.slugify
import fr.telrobex.yatta.domain.program.Program
import fr.telrobex.yatta.presentation.view.common.ContentPageType

/**
 * These objects are singletons, so any customVariables assigned to one of them stay in place for
 * every later send of that screen, except the provenance, which XitiScreenTransformer sets anew.
 */
sealed class XitiScreen(
    val name: String,
    val level2: Int,
    private val indicators: Map<Int, String>? = null,
    var customVariables: MutableMap<String, String>? = null
) {

    object Home : XitiScreen(
        name = "accueil::accueil",
        level2 = 1,
    )

    object Lives : XitiScreen(
        name = "directs::directs",
        level2 = 37,
    )

    object Channels : XitiScreen(
        name = "chaines::chaines",
        level2 = 204,
    )

    object Categories : XitiScreen(
        name = "categories::categories",
        level2 = 205,
    )

    object Search : XitiScreen(
        name = "recherche::recherche",
        level2 = 26,
    )

    object La1ere : XitiScreen(
        name = "chaine::la1ere",
        level2 = 48,
        indicators = mapOf(4 to "la1ere")
    )

    object LoginWall :
        XitiScreen(
            name = "connexion_inscription::mur_login",
            level2 = 41,
        )

    /**
     * The three personal-space objects and MySpace all share level2 25, so only their names tell
     * them apart.
     */
    object FavoriteVideos : XitiScreen(
        name = "mon_espace::mes_videos_a_regarder",
        level2 = 25,
    )

    object FavoritePrograms : XitiScreen(
        name = "mon_espace::mes_programmes_favoris",
        level2 = 25,
    )

    object PlaybackVideos : XitiScreen(
        name = "mon_espace::mes_lectures_en_cours",
        level2 = 25,
    )

    /**
     * position is zero-based: position 0 yields "onboarding::slide1".
     */
    data class OnBoarding(
        private val position: Int
    ) : XitiScreen(
        name = "onboarding::slide${position + 1}",
        level2 = 29,
    )

    /**
     * The event label comes before the item label in the name, and both are slugified.
     */
    data class Composite(
        private val label: String,
        private val eventLabel: String
    ) : XitiScreen(
        name = "evenement::${slugify(eventLabel)}::${slugify(label)}",
        level2 = 202,
    )

    data class EventEpg(
        private val label: String
    ) : XitiScreen(
        name = "evenement::${slugify(label)}::programme_par_jour",
        level2 = 202,
    )

    /**
     * The provenance string becomes the screen name exactly as given, with no slugify step.
     */
    data class DisciplinesEvent(private val provenance: String) : XitiScreen(
        name = provenance,
        level2 = 203,
    )

    data class ContentPageFromProgram(
        private val programTitle: String
    ) : XitiScreen(
        name = "page_profonde::${slugify(programTitle, "")}::videos",
        level2 = 203,
    )

    /**
     * The last name segment follows the type: PROGRAM gives "programmes", LIVE gives "lives", and
     * any other type gives "videos". A null provenance leaves customVariables null, so send
     * attaches no custom objects for that screen.
     */
    data class ContentPageFromDefault(
        private val type: ContentPageType,
        private val title: String,
        private val provenance: String?
    ) : XitiScreen(
        name = "page_profonde::${getTitle(title)}::${
            when (type) {
                ContentPageType.PROGRAM -> "programmes"
                ContentPageType.LIVE -> "lives"
                else -> "videos"
            }
        }",
        level2 = 203,
        customVariables = provenance?.let { mutableMapOf(CustomVariable.PAGE_PROVENANCE.value to it) }
    ) {
        companion object {
            // "france_info" is reported as "franceinfo"
            private fun getTitle(title: String): String =
                slugify(title).takeIf { it != "france_info" } ?: "franceinfo"
        }
    }

    /**
     * Program title, video title and video id are joined with hyphens, so each offline video gets
     * its own screen name.
     */
    data class OfflinePlayerPage(
        private val programTitle: String,
        private val videoTitle: String,
        private val videoId: String
    ) : XitiScreen(
        name = "player::replay::offline::${slugify(programTitle, "")}-${slugify(videoTitle, "_")}-${videoId}",
        level2 = 51
    )

    /**
     * toMutableMap gives this screen its own copy of the marker's variables, so later edits to
     * customVariables do not change the marker.
     */
    data class Generic(private val marker: TrackingMarker) : XitiScreen(
        name = marker.label,
        level2 = marker.level,
        indicators = marker.indicators,
        customVariables = marker.customVariables?.toMutableMap()
    )

    /**
     * A null, empty or blank tab label falls back to the base name, so MySpace() reports
     * "mon_espace::mes_videos".
     */
    data class MySpace(private val tabLabel: String? = "") : XitiScreen(
        name = if (tabLabel.isNullOrBlank()) "mon_espace::mes_videos" else "mon_espace::mes_videos::${tabLabel}",
        level2 = 25,
    )

    /**
     * Both variables come from the same slug of the program label, with the provenance prefixed by
     * "page_programme::".
     */
    data class SeasonOverlay(
        private val program: Program
    ) : XitiScreen(
        name = "programme::overlay_saisons",
        level2 = 45,
        customVariables = mutableMapOf(
            CustomVariable.PAGE_PROVENANCE.value to "page_programme::${slugify(program.label)}",
            CustomVariable.PROGRAM_NAME.value to slugify(program.label)
        )
    )

    data class DeepPage(
        private val programTitle: String,
        private val sliderTitle: String
    ) : XitiScreen(
        name = "page_profonde::${slugify(programTitle)}::${slugify(sliderTitle)}",
        level2 = 203,
    )

    /**
     * The screen is created by add, configured, and only then sent by sendView, so every setting
     * must be applied before that last call.
     */
    fun send(tracker: Tracker) {
        tracker.Screens().add(name).apply {
            setLevel2(this@XitiScreen.level2)
            // Each indicator becomes an App-scoped custom variable whose index is the map key.
            indicators?.forEach { (key, value) ->
                CustomVars().add(key, value, CustomVar.CustomVarType.App)
            }
            // Empty values are not sent
            customVariables?.let { trackingMap ->
                CustomObjects().add(trackingMap.filter { it.value.isNotEmpty() })
            }
            sendView()
        }
    }

    /**
     * Returns true only when customVariables exists and its "page_provenance" entry is neither
     * missing nor blank. A null map yields null, which is not equal to true, so the result is
     * false.
     */
    fun isProvenanceFieldProvided() = customVariables?.let { variables ->
        !variables["page_provenance"].isNullOrBlank()
    } == true
}
