/*
 * Defines the click gestures that the app reports to an AT Internet `Tracker`, one subclass or
 * object per kind of click. Each one fixes four values in the base constructor: a gesture name
 * made of "::"-separated segments, a numeric level2, an optional map of custom variables and a
 * send type. Fixed clicks are objects. Clicks that depend on a domain value are data classes, and
 * they usually build their name segments by passing labels and titles through
 * `FtvTextUtils.slugify`. Callers build an instance and call `send`, which turns these four values
 * into one gesture on the tracker. The nested `Calendar` and `CmpXitiClick` hierarchies share one
 * naming and variable scheme for their members.
 */
package fr.telrobex.yatta.data.analytics.factory

import com.atinternet.tracker.Tracker

import fr.telrobex.common.domain.CustomVariable
import fr.telrobex.common.domain.EventBanner
import fr.telrobex.yatta.domain.analytics.ButtonActionType
import fr.telrobex.yatta.domain.category.Category
import fr.telrobex.yatta.domain.channel.Channel
import fr.telrobex.yatta.domain.event.Event
import fr.telrobex.yatta.domain.internal.utils.FtvTextUtils
import fr.telrobex.yatta.domain.program.Program
import fr.telrobex.yatta.domain.content.Video
import fr.telrobex.yatta.presentation.internal.utils.CmpAnalytics
import fr.telrobex.yatta.presentation.presenter.channel.DisplayableDiffusion

/**
 * Base of every click. A null `customVariables` means the gesture carries no custom objects.
 * `type` defaults to `NAVIGATE`, so only the subclasses that pass `Type.TOUCH` are sent as
 * touches.
 */
sealed class XitiClick(
    private val name: String,
    private val level2: Int,
    private val customVariables: Map<String, String>? = null,
    private val type: Type = Type.NAVIGATE,
) {

    /**
     * Numeric level2 values that the subclasses pass as `.value`. `Generic` bypasses this enum and
     * accepts any `Int`.
     */
    enum class Level2(val value: Int) {
        DEFAULT(0),
        HOME(1),
        SEARCH(26),
        ANNEXES(29),
        HOME_LIVE(37),
        MY_SPACE_TAB(41),
        PROGRAM(45),
        PLAYER(51),
        HOME_CHANNEL(204),
        HOME_CATEGORY(205),
    }

    /**
     * Chooses which send call `send` uses at the end: `sendNavigation` or `sendTouch`.
     */
    enum class Type {
        NAVIGATE, TOUCH,
    }

    /**
     * Each call adds a new gesture named `name` to the tracker's gestures and dispatches it. The
     * level2 and the custom objects are set on the gesture before the final send call, so they go
     * out with it. The same instance can be sent more than once.
     */
    fun send(tracker: Tracker) {
        tracker.Gestures().add(name).apply {
            // The `this@XitiClick` label is needed because, inside `apply`, the bare name `level2`
            // would refer to the gesture's own property and not to this click's field.
            level2 = this@XitiClick.level2
            // When the map is null, nothing is added. A non-null map is always added, even an
            // empty one, which is why `PlayChromecast` turns an empty map into null.
            this@XitiClick.customVariables?.let {
                CustomObjects().add(it)
            }
            // Any value other than `NAVIGATE`, which today means only `TOUCH`, is sent as a touch.
            if (this@XitiClick.type == Type.NAVIGATE) sendNavigation() else sendTouch()
        }
    }

    /**
     * Settings-page clicks: stateless singletons with fixed names, all under `ANNEXES`.
     */
    object Settings : XitiClick("reglages::a_propos", Level2.ANNEXES.value)

    object Help : XitiClick("reglages::contact", Level2.ANNEXES.value)

    object Cgu : XitiClick("reglages::cgu", Level2.ANNEXES.value)

    object LegalMentions : XitiClick("reglages::mentions_legales", Level2.ANNEXES.value)

    object Privacy : XitiClick("reglages::espace_confidentialite", Level2.ANNEXES.value)

    object DevelopmentLicences : XitiClick("reglages::licence", Level2.ANNEXES.value)

    /**
     * The interstitial accept and decline clicks for each app differ only in their middle segment.
     */
    object AcceptOkooInstallation : XitiClick("interstitiel::je_telecharge::okoo", Level2.ANNEXES.value)

    object DeclineOkooInstallation : XitiClick("interstitiel::non_merci::okoo", Level2.ANNEXES.value)

    object AcceptAppSportInstallation : XitiClick("interstitiel::je_telecharge::telrobex_sport", Level2.ANNEXES.value)

    object DeclineAppSportInstallation : XitiClick("interstitiel::non_merci::telrobex_sport", Level2.ANNEXES.value)

    object PlayerVideoInfo : XitiClick("player::informations_video", Level2.PLAYER.value)

    object PlayerShare : XitiClick("player::partage", Level2.PLAYER.value)

    /**
     * The name depends only on `isLive`. The titles are sent raw, not slugified, and only the
     * non-null ones are included. For example, programName "X" with videoName null gives the map
     * {PROGRAM_NAME: "X"}. When both are null the map is empty, `takeIf` makes it null, and `send`
     * attaches no custom objects.
     */
    data class PlayChromecast(private val isLive: Boolean, private val programName: String?, private val videoName: String?) : XitiClick(
        name = if (isLive) "cast::direct::play" else "cast::replay::play",
        level2 = Level2.PLAYER.value,
        customVariables = buildMap {
            if (videoName != null || programName != null) {
                videoName?.let { put("title_video", it) }
                programName?.let { put(CustomVariable.PROGRAM_NAME.value, it) }
            }
        }.takeIf { it.isNotEmpty() },
    )

    /**
     * The last name segment is the `action` of the given `ButtonActionType`, placed after
     * "cast::direct::" for a live session or "cast::replay::" otherwise.
     */
    data class CastButtonActionType(private val isLive: Boolean, private val buttonActionType: ButtonActionType) : XitiClick(
        name = if (isLive) "cast::direct::${buttonActionType.action}" else "cast::replay::${buttonActionType.action}",
        level2 = Level2.PLAYER.value,
    )

    object MyAccount : XitiClick("mes_videos::mes_informations::mon_compte", Level2.MY_SPACE_TAB.value)

    object ToKnowMore : XitiClick("video_logguer::en_savoir_plus", Level2.PLAYER.value)

    /**
     * The three login-wall clicks share the provenance "connexion_inscription::mur_login". The
     * sign-in and sign-up names are identical to those in the My Space tab, so level2 and
     * provenance are what tell the two sources apart.
     */
    object LoginWallSignIn : XitiClick(
        name = "connexion::se_connecter",
        level2 = Level2.PLAYER.value,
        customVariables = mapOf(CustomVariable.PAGE_PROVENANCE.value to "connexion_inscription::mur_login"),
    )

    object LoginWallSignUp : XitiClick(
        name = "inscription::s_inscrire",
        level2 = Level2.PLAYER.value,
        customVariables = mapOf(CustomVariable.PAGE_PROVENANCE.value to "connexion_inscription::mur_login"),
    )

    object LoginWallClose : XitiClick(
        name = "connexion_inscription::fermer",
        level2 = Level2.PLAYER.value,
        customVariables = mapOf(CustomVariable.PAGE_PROVENANCE.value to "connexion_inscription::mur_login"),
    )

    /**
     * Same gesture name as `LoginWallSignIn`, but with level2 `MY_SPACE_TAB` and the provenance
     * "mon_espace::mes_videos".
     */
    object SignInInMySpaceTab : XitiClick(
        name = "connexion::se_connecter",
        level2 = Level2.MY_SPACE_TAB.value,
        customVariables = mapOf(CustomVariable.PAGE_PROVENANCE.value to "mon_espace::mes_videos"),
    )

    object SignUpInMySpaceTab : XitiClick(
        name = "inscription::s_inscrire",
        level2 = Level2.MY_SPACE_TAB.value,
        customVariables = mapOf(CustomVariable.PAGE_PROVENANCE.value to "mon_espace::mes_videos"),
    )

    /**
     * The page provenance passed by the caller is sent unchanged, without slugifying.
     */
    data class LoginNeededSignIn(private val pageProvenance: String) : XitiClick(
        name = "video_logguer::je_me_connecte",
        level2 = Level2.PLAYER.value,
        customVariables = mapOf(CustomVariable.PAGE_PROVENANCE.value to pageProvenance),
    )

    data class LoginNeededSignUp(private val pageProvenance: String) : XitiClick(
        name = "video_logguer::je_m_inscris",
        level2 = Level2.PLAYER.value,
        customVariables = mapOf(CustomVariable.PAGE_PROVENANCE.value to pageProvenance),
    )

    /**
     * The name ends with the slugified category label, under level2 `HOME_CATEGORY`.
     */
    data class CategoryInCategoriesPage(private val category: Category) : XitiClick(
        name = "categories::${FtvTextUtils.slugify(category.label)}",
        level2 = Level2.HOME_CATEGORY.value,
    )

    data class ChannelInChannelsPage(private val channel: DisplayableDiffusion) : XitiClick(
        name = "chaines::${FtvTextUtils.slugify(channel.label)}",
        level2 = Level2.HOME_CHANNEL.value,
    )

    /**
     * Event and channel programme-guide clicks differ only in the "evenement" or "chaine" segment.
     * Both slugify the raw label.
     */
    data class EventInChannelsPage(private val label: String) : XitiClick(
        name = "epg::evenement::${FtvTextUtils.slugify(label)}",
        level2 = Level2.HOME_CHANNEL.value,
    )

    data class ChannelEpgInChannelsPage(private val label: String) : XitiClick(
        name = "epg::chaine::${FtvTextUtils.slugify(label)}",
        level2 = Level2.HOME_CHANNEL.value,
    )

    /**
     * Position 7 stands for today; see the inline comments for how the other positions map to
     * days. For example, position 9 gives "j_plus_2" with position_temps "futur", position 4 gives
     * "j_moins_3" with "passé", and position 7 sends only the provenance. The constructor is
     * private, so only the nested subclasses can create instances.
     */
    sealed class Calendar private constructor(position: Int, provenance: String) : XitiClick(
        name = when {
            position > 7 -> "epg::calendrier::j_plus_${position - 7}" // j_plus_1 is tomorrow, j_plus_2 is after tomorrow...
            position < 7 -> "epg::calendrier::j_moins_${7 - position}" // j_moins_1 is yesterday, j_moins_2 is day before yesterday...
            else -> "epg::calendrier::j"
        },
        level2 = Level2.HOME_CHANNEL.value,
        customVariables = when {
            position > 7 -> mapOf("position_temps" to "futur", CustomVariable.PAGE_PROVENANCE.value to provenance)
            position < 7 -> mapOf("position_temps" to "passé", CustomVariable.PAGE_PROVENANCE.value to provenance)
            else -> mapOf(CustomVariable.PAGE_PROVENANCE.value to provenance)
        },
    ) {
        // The provenance is the `name` of `XitiScreen.Channels`.
        data class CalendarInChannelsPage(val position: Int) : Calendar(position, XitiScreen.Channels.name)
        // The provenance is the `name` of an `XitiScreen.EventEpg` built from the label, so it
        // varies with the event.
        data class CalendarInEventPage(val position: Int, private val label: String) : Calendar(position, XitiScreen.EventEpg(label).name)

        companion object
    }

    /**
     * The name segment is chosen in order: the channel URL if it is present, otherwise the
     * subtitle and title joined by "-" if a subtitle exists, otherwise the title alone. For
     * example, with channelUrl null and a subtitle present, the name is "directs::" +
     * slug(subTitle) + "-" + slug(title).
     */
    data class LiveInLivesPage(private val video: Video) : XitiClick(
        name = "directs::" + when {
            video.channelUrl != null -> FtvTextUtils.slugify(video.channelUrl)
            video.subTitle != null -> FtvTextUtils.slugify(video.subTitle, "") + "-" + FtvTextUtils.slugify(video.title)
            else -> FtvTextUtils.slugify(video.title)
        },
        level2 = Level2.HOME_LIVE.value,
    )

    /**
     * The gesture name and the PROGRAM_NAME variable carry the same slug of the subtitle.
     */
    data class SeeLastVideoInProgram(private val video: Video) : XitiClick(
        name = "voir_la_derniere_diffusion::${FtvTextUtils.slugify(video.subTitle, "")}",
        level2 = Level2.HOME_LIVE.value,
        customVariables = mapOf(CustomVariable.PROGRAM_NAME.value to FtvTextUtils.slugify(video.subTitle, "")),
    )

    data class SeeLiveInProgram(private val video: Video) : XitiClick(
        name = "voir_le_direct::${FtvTextUtils.slugify(video.subTitle, "")}",
        level2 = Level2.HOME_LIVE.value,
        customVariables = mapOf(CustomVariable.PROGRAM_NAME.value to FtvTextUtils.slugify(video.subTitle, "")),
    )

    /**
     * A null provenance becomes an empty string through `orEmpty`, so the PAGE_PROVENANCE key is
     * always present. The event slug is used both in the name and as the program name.
     */
    data class SeeLiveInEvent(private val eventName: String, private val provenance: String?) : XitiClick(
        name = "voir_le_direct::${FtvTextUtils.slugify(eventName)}",
        level2 = Level2.HOME_LIVE.value,
        customVariables = mapOf(
            CustomVariable.PROGRAM_NAME.value to FtvTextUtils.slugify(eventName),
            CustomVariable.PAGE_PROVENANCE.value to provenance.orEmpty(),
        ),
    )

    /**
     * Unlike `SeeLiveInEvent`, this click sends no program name, only the provenance.
     */
    data class SeeEpgProgramEvent(private val eventName: String, private val provenance: String?) : XitiClick(
        name = "programme_par_jour::${FtvTextUtils.slugify(eventName)}",
        level2 = Level2.HOME_LIVE.value,
        customVariables = mapOf(CustomVariable.PAGE_PROVENANCE.value to provenance.orEmpty()),
    )

    /**
     * `zone_provenance` is a fixed value. The thumbnail position is sent as its decimal string,
     * for example 3 becomes "3".
     */
    data class SeeDisciplineEvent(private val provenance: String?, private val disciplineName: String, private val position: Int) : XitiClick(
        name = "vignette::collection::${FtvTextUtils.slugify(disciplineName)}",
        level2 = Level2.HOME_LIVE.value,
        customVariables = mapOf(
            CustomVariable.PAGE_PROVENANCE.value to provenance.orEmpty(),
            "zone_provenance" to "pekin_2022_par_disciplines",
            "position_vignette" to position.toString(),
        ),
    )

    /**
     * Search home-page clicks use level2 `SEARCH` and prefix the slug with "recherche::categorie"
     * or "recherche::chaine".
     */
    data class CategoryInCategoriesInSectionSearchHomePage(private val category: Category) : XitiClick(
        name = "recherche::categorie::${FtvTextUtils.slugify(category.label)}",
        level2 = Level2.SEARCH.value,
    )

    data class ChannelInChannelsSectionInSearchHomePage(private val channel: Channel) : XitiClick(
        name = "recherche::chaine::${FtvTextUtils.slugify(channel.label)}",
        level2 = Level2.SEARCH.value,
    )

    /**
     * Sent as a touch. The program label slug appears twice: as the program name, and after the
     * "page_programme::" prefix in the provenance.
     */
    data class SeasonOverlayClick(
        private val program: Program,
        private val selectedSeason: String,
    ) : XitiClick(
        name = "overlay_saisons::${FtvTextUtils.slugify(selectedSeason)}",
        level2 = Level2.PROGRAM.value,
        customVariables = mapOf(
            CustomVariable.PAGE_PROVENANCE.value to "page_programme::${FtvTextUtils.slugify(program.label)}",
            CustomVariable.PROGRAM_NAME.value to FtvTextUtils.slugify(program.label),
        ),
        type = Type.TOUCH,
    )

    /**
     * Adding and removing a video bookmark send the same variables, under the names "ajout" and
     * "retrait".
     */
    data class AddBookmarkVideo(private val video: Video) : XitiClick(
        name = "ma_liste_de_lecture::ajout",
        level2 = Level2.PLAYER.value,
        customVariables = mapOf(
            CustomVariable.PROGRAM_NAME.value to FtvTextUtils.slugify(video.subTitle, ""),
            "titre_video" to FtvTextUtils.slugify(video.title),
        ),
        type = Type.TOUCH,
    )

    data class RemoveBookmarkVideo(private val video: Video) : XitiClick(
        name = "ma_liste_de_lecture::retrait",
        level2 = Level2.PLAYER.value,
        customVariables = mapOf(
            CustomVariable.PROGRAM_NAME.value to FtvTextUtils.slugify(video.subTitle, ""),
            "titre_video" to FtvTextUtils.slugify(video.title),
        ),
        type = Type.TOUCH,
    )

    /**
     * Program and event bookmarks use the same gesture names. Program clicks carry PROGRAM_NAME,
     * while event clicks carry nom_evenement plus the provenance.
     */
    data class AddBookmarkProgram(private val program: Program) : XitiClick(
        name = "mes_programmes_favoris::ajout",
        level2 = Level2.PROGRAM.value,
        customVariables = mapOf(CustomVariable.PROGRAM_NAME.value to FtvTextUtils.slugify(program.label, "")),
        type = Type.TOUCH,
    )

    data class RemoveBookmarkProgram(private val program: Program) : XitiClick(
        name = "mes_programmes_favoris::retrait",
        level2 = Level2.PROGRAM.value,
        customVariables = mapOf(CustomVariable.PROGRAM_NAME.value to FtvTextUtils.slugify(program.label, "")),
        type = Type.TOUCH,
    )

    data class AddBookmarkEvent(private val event: Event, private val provenance: String?) : XitiClick(
        name = "mes_programmes_favoris::ajout",
        level2 = Level2.PROGRAM.value,
        customVariables = mapOf(
            "nom_evenement" to FtvTextUtils.slugify(event.label, ""),
            CustomVariable.PAGE_PROVENANCE.value to provenance.orEmpty(),
        ),
        type = Type.TOUCH,
    )

    data class RemoveBookmarkEvent(private val event: Event, private val provenance: String?) : XitiClick(
        name = "mes_programmes_favoris::retrait",
        level2 = Level2.PROGRAM.value,
        customVariables = mapOf(
            "nom_evenement" to FtvTextUtils.slugify(event.label, ""),
            CustomVariable.PAGE_PROVENANCE.value to provenance.orEmpty(),
        ),
        type = Type.TOUCH,
    )

    /**
     * Sent as a touch under level2 `PROGRAM`, with no custom variables.
     */
    data class ShareProgram(private val program: Program) : XitiClick(
        name = "partage_programme::${FtvTextUtils.slugify(program.label, "")}",
        level2 = Level2.PROGRAM.value,
        type = Type.TOUCH,
    )

    /**
     * The subtitle slug and the title slug are joined with "-". The explicit `NAVIGATE` matches
     * the default.
     */
    data class DownloadVideo constructor(private val video: Video) : XitiClick(
        name = "player::telechargement::${FtvTextUtils.slugify(video.subTitle, "")}-${FtvTextUtils.slugify(video.title)}",
        level2 = Level2.PLAYER.value,
        type = Type.NAVIGATE,
    )

    /**
     * Null titles are replaced by "" before slugifying. `isEvent` selects "live_event" or
     * "live_channel".
     */
    data class LiveInPager(private val isEvent: Boolean, private val video: Video) : XitiClick(
        name = "player::pager_live::${if (isEvent) "live_event" else "live_channel"}",
        level2 = Level2.PLAYER.value,
        customVariables = mapOf("titre_video" to FtvTextUtils.slugify(video.title ?: ""), CustomVariable.PROGRAM_NAME.value to FtvTextUtils.slugify(video.subTitle ?: "")),
    )

    /**
     * The program and event squares in the player slugify the title for the name but send the
     * provenance raw. The mutable map is passed through the read-only `Map` parameter.
     */
    data class ProgramSquareInPlayer(
        private val programTitle: String,
        private val provenancePage: String,
    ) : XitiClick(
        name = "player::carre_programme::${FtvTextUtils.slugify(programTitle)}",
        level2 = Level2.PLAYER.value,
        customVariables = mutableMapOf<String, String>(
            CustomVariable.PAGE_PROVENANCE.value to provenancePage,
        ),
    )

    data class EventSquareInPlayer(
        private val eventTitle: String,
        private val provenancePage: String,
    ) : XitiClick(
        name = "player::carre_evenement::${FtvTextUtils.slugify(eventTitle)}",
        level2 = Level2.PLAYER.value,
        customVariables = mutableMapOf<String, String>(
            CustomVariable.PAGE_PROVENANCE.value to provenancePage,
        ),
    )

    /**
     * The program `code` goes into the name directly, without slugifying.
     */
    data class VoteButton(private val program: Program) : XitiClick(
        name = "suivez_ce_programme::lien::${program.code}",
        level2 = Level2.PROGRAM.value,
    )

    /**
     * The only click in this list that uses level2 `HOME`.
     */
    data class HomeEventBannerClick(private val eventBanner: EventBanner) : XitiClick(
        name = "bandeau_evenement::${FtvTextUtils.slugify(eventBanner.eventName)}::acceder",
        level2 = Level2.HOME.value,
    )

    /**
     * `opening` true gives "inscription" and false gives "connexion". The video title and
     * provenance are always sent raw. The program name is added only when it is non-null.
     */
    data class PlayerPlaybackSnackbar(
        private val videoTitle: String,
        private val programTitle: String?,
        private val provenancePage: String,
        private val opening: Boolean,
    ) : XitiClick(
        name = "incitation::bandeau_player::${if (opening) "inscription" else "connexion"}",
        level2 = Level2.PLAYER.value,
        customVariables = buildMap {
            put("titre_video", videoTitle)
            put(CustomVariable.PAGE_PROVENANCE.value, provenancePage)
            programTitle?.let { put(CustomVariable.PROGRAM_NAME.value, it) }
        },
        type = Type.NAVIGATE,
    )

    /**
     * A free-form click: any name, any level2 integer and either type, with no custom variables.
     */
    data class Generic(
        private val _name: String,
        private val _level2: Int,
        private val _type: Type,
    ) : XitiClick(
        name = _name,
        level2 = _level2,
        type = _type,
    )

    /**
     * Consent clicks are named "cmp::<page>::<action>", use level2 `DEFAULT` (0) and are always
     * touches. When analytics is given, the two booleans are mapped to "accepter" or "refuser".
     * For example, audienceMeasurement true and targetedAdvertising false give accepter and
     * refuser. Without analytics the map is null and no variables are sent.
     */
    sealed class CmpXitiClick(
        page: String,
        action: String,
        analytics: CmpAnalytics? = null,
    ) : XitiClick(
        name = "cmp::$page::$action",
        level2 = Level2.DEFAULT.value,
        customVariables = analytics?.let {
            mapOf(
                "choix_mesure_audience" to if (analytics.audienceMeasurement) "accepter" else "refuser",
                "choix_publicite_ciblee" to if (!analytics.targetedAdvertising) "refuser" else "accepter",
            )
        },
        type = Type.TOUCH,
    ) {

        // The object members pass no analytics, so they send only the name.
        object CmpShowNotice : CmpXitiClick(
            page = "notice",
            action = "affichage_notice",
        )

        // The accept and refuse members take the `AllAcceptedCmp` or `AllRefusedCmp` subtype, so
        // the kind of choice that can be passed matches the action.
        data class CmpAcceptAndClose(private val variables: CmpAnalytics.AllAcceptedCmp) : CmpXitiClick(
            page = "notice",
            action = "accepter_et_fermer",
            analytics = variables,
        )

        data class CmpContinueWithoutAccepting(private val variables: CmpAnalytics.AllRefusedCmp) : CmpXitiClick(
            page = "notice",
            action = "continuer_sans_accepter",
            analytics = variables,
        )

        object CmpMoreInfo : CmpXitiClick(
            page = "notice",
            action = "parametrer",
        )

        data class CmpAcceptAll(private val variables: CmpAnalytics.AllAcceptedCmp) : CmpXitiClick(
            page = "preferences",
            action = "tout_accepter",
            analytics = variables,
        )

        data class CmpRefuseAll(private val variables: CmpAnalytics.AllRefusedCmp) : CmpXitiClick(
            page = "preferences",
            action = "tout_refuser",
            analytics = variables,
        )

        // `CustomCmp` is nullable. A null value leaves the click without custom variables.
        data class CmpSaveChoices(private val variables: CmpAnalytics.CustomCmp?) : CmpXitiClick(
            page = "preferences",
            action = "enregistrer_choix",
            analytics = variables,
        )

        object CmpPartners : CmpXitiClick(
            page = "preferences",
            action = "partenaires",
        )

        object PreferencesPopUp : CmpXitiClick(
            page = "preferences",
            action = "affichage_preferences",
        )
    }
}
