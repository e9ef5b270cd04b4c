/*
 * Turns an incoming deeplink into the list of navigation screens to open, and publishes the
 * outcome as a StateFlow of DeeplinkRedirection values. parseDeepLink launches resolveDeepLink on
 * the default dispatcher. resolveDeepLink checks the URI host first, then tests the path segments
 * in a fixed order and hands each kind of link to one handler. Most handlers set Loading, query a
 * repository or local store, and end by writing either Success with the screens in navigation
 * order or Error. Handlers that lead to the player usually store the resolved AndroidTvItem in
 * localAndroidTVItemDataStore first. kidsSelected, set by the kids handler, is passed to
 * updateInOkooModeUseCase after any Success.
 */
package fr.telrobex.androidtv.deeplink.presentation

import android.annotation.SuppressLint
import android.net.Uri
import androidx.annotation.VisibleForTesting
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import fr.telrobex.androidtv.R
import fr.telrobex.androidtv.androidtvchannel.core.LocalAndroidTvItemDataStore
import fr.telrobex.androidtv.androidtvchannel.core.LocalChannelDataStore
import fr.telrobex.androidtv.androidtvchannel.data.database.entity.AndroidTvItem
import fr.telrobex.androidtv.androidtvchannel.data.transformer.AndroidTvItemTransformer
import fr.telrobex.androidtv.category.domain.Category
import fr.telrobex.androidtv.collections.domain.CollectionRepository
import fr.telrobex.androidtv.common.core.TrackingRepository
import fr.telrobex.androidtv.common.presentation.DisplayableContent
import fr.telrobex.androidtv.common.presentation.ItemTransformer
import fr.telrobex.androidtv.navigation.TVNavigationScreen
import fr.telrobex.androidtv.program.domain.ProgramRepository
import fr.telrobex.androidtv.watchnext.domain.WatchNextLocalDataStore
import fr.telrobex.androidtv.watchnext.domain.WatchNextProvider
import fr.telrobex.common.domain.DeeplinkType
import fr.telrobex.common.domain.Item
import fr.telrobex.common.domain.Page
import fr.telrobex.common.domain.UpdateInOkooModeUseCase
import fr.telrobex.common.domain.repositories.AgeSelectionRepository
import fr.telrobex.common.domain.repositories.CategoryRepository
import fr.telrobex.common.domain.repositories.ChannelRepository
import fr.telrobex.common.domain.repositories.DeeplinkInfoRepository
import fr.telrobex.common.domain.repositories.EventRepository
import fr.telrobex.common.domain.repositories.LiveRepository
import fr.telrobex.common.domain.repositories.PartnerRepository
import fr.telrobex.common.domain.repositories.VideoContentRepository
import fr.telrobex.common.provider.DispatcherProvider
import fr.telrobex.tracking.models.MarkerPiano
import fr.telrobex.tracking.models.WithMarker
import fr.telrobex.yatta.commonfeatures.utils.DiffusionUtils
import fr.telrobex.yatta.design.tv.helper.ResourcesProvider
import java.util.Locale
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

@Suppress("UnusedPrivateProperty", "UnusedPrivateMember")
class DeeplinkViewModel(
    private val videoContentRepository: VideoContentRepository,
    private val channelRepository: ChannelRepository,
    private val partnerRepository: PartnerRepository,
    private val liveRepository: LiveRepository,
    private val eventRepository: EventRepository,
    private val deeplinkInfoRepository: DeeplinkInfoRepository,
    private val collectionRepository: CollectionRepository,
    private val programRepository: ProgramRepository,
    private val categoryRepository: CategoryRepository,
    private val trackingRepository: TrackingRepository,
    private val ageSelectionRepository: AgeSelectionRepository,
    private val watchNextDataStore: WatchNextLocalDataStore,
    private val watchNextProvider: WatchNextProvider,
    private val localChannelDataStore: LocalChannelDataStore,
    private val itemTransformer: ItemTransformer,
    private val transformer: AndroidTvItemTransformer,
    private val resourcesProvider: ResourcesProvider,
    private val updateInOkooModeUseCase: UpdateInOkooModeUseCase,
    private val localAndroidTVItemDataStore: LocalAndroidTvItemDataStore,
    dispatcherProvider: DispatcherProvider,
) : ViewModel() {
    /**
     * Only loadWatchNextItem switches to the io dispatcher; the rest of the resolution runs on the
     * default dispatcher chosen in parseDeepLink.
     */
    private val ioDispatcher = dispatcherProvider.io
    private val defaultDispatcher = dispatcherProvider.default

    /**
     * Starts at Loading and is overwritten by each handler. The last value written before
     * resolveDeepLink returns is the outcome, and resolveDeepLink reads it afterwards to decide
     * whether to update the kids mode.
     */
    private val mutableState: MutableStateFlow<DeeplinkRedirection> = MutableStateFlow(DeeplinkRedirection.Loading)
    val state: StateFlow<DeeplinkRedirection> = mutableState.asStateFlow()

    /**
     * Only ever set to true, in handleOkooDeepLinks, and never reset. Once a kids link resolves on
     * this instance, every later Success also passes true to updateInOkooModeUseCase.
     */
    private var kidsSelected = false

    /**
     * Picks the detail screen placed before the player. A Unitaire opens its own page, a Program
     * opens its program page, and an Integral opens the page of the program it belongs to. Any
     * other Item kind falls back to Home.
     */
    private fun buildScreen(
        item: Item,
        deeplinkUrl: String,
    ): TVNavigationScreen =
        when (item) {
            is Item.Unitaire -> {
                TVNavigationScreen.MainGraph.Unitaire(
                    id = item.id,
                    label = item.title,
                    deeplinkUrl = deeplinkUrl,
                )
            }

            is Item.Program -> {
                TVNavigationScreen.MainGraph.Program(
                    id = item.id,
                    label = item.label,
                    path = item.path,
                    deeplinkUrl = deeplinkUrl,
                )
            }

            is Item.Integral -> {
                // An Integral uses its parent program's id, label and path, not its own.
                TVNavigationScreen.MainGraph.Program(
                    id = item.program.id,
                    label = item.program.label,
                    path = item.program.path,
                    deeplinkUrl = deeplinkUrl,
                )
            }

            else -> {
                TVNavigationScreen.MainGraph.Home
            }
        }

    /**
     * Opens a Program screen when the stored item has a programId, with the item's title as label
     * and programPath as path. With no programId it falls back to Home.
     */
    private fun buildItemScreen(
        item: AndroidTvItem,
        deeplinkUrl: String,
    ): TVNavigationScreen =
        item.programId?.let { programId ->
            TVNavigationScreen.MainGraph.Program(
                id = programId,
                label = item.title,
                path = item.programPath,
                deeplinkUrl = deeplinkUrl,
            )
        } ?: TVNavigationScreen.MainGraph.Home

    /**
     * The work runs asynchronously in viewModelScope, so results arrive only through state. A
     * second call while an earlier one is still running starts another coroutine that writes to
     * the same state, and the last write wins.
     */
    fun parseDeepLink(
        pathSegments: List<String>,
        deeplinkUrl: String,
        action: String? = null,
    ) {
        viewModelScope.launch(defaultDispatcher) {
            resolveDeepLink(pathSegments, deeplinkUrl, action)
        }
    }

    /**
     * The host checks come before the path checks, so a sas or jeunesse host is handled even with
     * no segments. The when branches are tried from top to bottom, so order decides the route. For
     * example, a last segment that is a known channel code opens a channel page before the .html
     * test is reached, and a first segment that is a channel code is used only when no earlier
     * test matched.
     */
    private suspend fun resolveDeepLink(paths: List<String>, data: String, action: String?) {
        val pathsSize = paths.size
        // The URI is used only for its host and for the kids handler; the path list comes from the
        // caller.
        val uri = Uri.parse(data)

        if (uri.host == "sas") {
            handleSasDeepLink(uri)
        } else if (uri.host == "jeunesse") {
            handleOkooDeepLinks(uri)
        } else if (pathsSize == 0) {
            // Any other host with no segments cannot be routed.
            mutableState.value = DeeplinkRedirection.Error
        } else {
            val first = paths.first()
            val lastPath = paths.last()
            // secondary is the last segment when there are at least two, else null. For example,
            // ["collection", "abc"] gives "abc", while ["collection"] gives null and the
            // collection handler then sets Error.
            val secondary = if (pathsSize > 1) paths.last() else null

            when {
                first == "SearchAndDisplayResults" -> handleSearchDeepLink(secondary, data)
                first == "watchNext" -> loadWatchNextItem(secondary, data)
                first == "jeunesse" -> handleOkooDeepLinks(uri)
                // For search links the last segment must parse as an Int content id, and
                // "recherche" becomes the player's carousel origin. A non-numeric id parses to
                // null and ends in Error.
                first == "search" -> handleContentDeepLink(lastPath.toIntOrNull(), "recherche", data, action)
                // Here the last segment is a local AndroidTvItem id looked up in
                // localChannelDataStore, not a channel code.
                first == "channel" -> handleItemDeepLink(lastPath, data)
                first == "collection" -> handleCollectionDeepLink(secondary, data)
                DiffusionUtils.CHANNEL_CODES.contains(lastPath) -> handleChannelDeepLink(lastPath, data)
                DiffusionUtils.PARTNER_CODES.contains(lastPath) -> handlePartnerDeepLink(lastPath, data)
                // A last segment of "direct.html" means a live stream, and the first segment is
                // the channel matched against the lives.
                isDirectLink(lastPath, paths) -> handleLiveDeepLink(first, data)
                isHtmlPath(lastPath) ->
                    try {
                        // The content id is the part of the .html segment before the first dash:
                        // "12345-some-title.html" gives "12345" and id 12345. With no dash,
                        // ".html" stays attached, toIntOrNull returns null, and the handler sets
                        // Error.
                        handleContentDeepLink(takeFirstDashSegment(lastPath).toIntOrNull(), null, data, action)
                    } catch (exception: NumberFormatException) {
                        mutableState.value = DeeplinkRedirection.Error
                    }

                first == "SearchAndPlay" -> handleProgramSeasonDeepLink(secondary, null, data)
                isChannelCode(first) -> {
                    // With two or more segments, the program key joins the first two with "_"
                    val program = if (paths.size >= 2) paths[0] + "_" + paths[1] else first
                    // With action "open" only the program page is opened; otherwise the handler
                    // looks for something to play. For example, channel-code segments ["abc",
                    // "xyz"] give the program key "abc_xyz".
                    if (action == "open")
                        handleProgramOpen(program, data)
                    else
                        handleProgramSeasonDeepLink(program, null, data)
                }

                else ->
                    if (hasTooFewSegments(paths)) {
                        // Paths that matched nothing above and are shorter than PATH_SEGMENT_LIMIT
                        // are treated as category paths. Since size 0 was handled earlier, only a
                        // single segment reaches this branch.
                        handleCategoryDeepLink(lastPath, data)
                    } else {
                        // Two or more unmatched segments are resolved through the deeplink info
                        // lookup.
                        handleDeeplinkInfo(paths, data, action)
                    }
            }
        }
        // Read after the handler returns, so it sees the final value written by whichever branch
        // ran. With any value other than Success, the mode is left unchanged.
        if (mutableState.value is DeeplinkRedirection.Success) {
            updateInOkooModeUseCase(kidsSelected)
        }
    }

    /**
     * Finds the watch-next entry whose id equals the parsed id in the local watch-next store. It
     * then looks up the provider's entry with the same id, only to choose the player's carousel
     * origin, stores the item, and emits the detail page followed by the player.
     */
    @SuppressLint("RestrictedApi")
    suspend fun loadWatchNextItem(
        id: String?,
        deeplinkUrl: String,
    ) {
        if (id == null) {
            mutableState.value = DeeplinkRedirection.Error
            return
        }
        // The whole lookup runs on the io dispatcher; MutableStateFlow.value may be set from any
        // thread.
        withContext(ioDispatcher) {
            mutableState.value = DeeplinkRedirection.Loading

            val androidTvItem =
                watchNextDataStore.getAllItem()
                    .firstOrNull { item ->
                        item.id == id.toLongOrNull()
                    } ?: run {
                    mutableState.value = DeeplinkRedirection.Error
                    // This returns only from the withContext block; resolveDeepLink then sees
                    // Error and skips the mode update.
                    return@withContext
                }

            // WatchNext type via WatchNextProvider
            val watchNextType =
                watchNextProvider.getItems()?.firstOrNull { providerItem ->
                    providerItem.id == androidTvItem.id
                }?.watchNextType

            // The item is stored before state becomes Success, so it is already in the local store
            // when the Player screen carrying its id is emitted.
            localAndroidTVItemDataStore.addItem(androidTvItem)
            mutableState.value =
                DeeplinkRedirection.Success(
                    listOf(
                        buildItemScreen(androidTvItem, deeplinkUrl),
                        TVNavigationScreen.Player(
                            itemId = androidTvItem.id,
                            carouselOriginType = getWatchNextSource(watchNextType),
                            deeplinkUrl = deeplinkUrl,
                        ),
                    ),
                )
        }
    }

    // 0 = continue watching, 1 = next episode
    private fun getWatchNextSource(watchNextType: Int?): String? =
        when (watchNextType) {
            // These strings equal REPRISE_DE_LECTURE and SUGGESTION_NEXT_EPISODE in the companion
            // object. Any other type, including null when the provider had no matching entry,
            // leaves the origin null.
            0 -> "reprise_de_lecture"
            1 -> "suggestion_prochain_episode"
            else -> null
        }

    /**
     * Looks the id up in the local channel store and chooses the redirection from the stored
     * item's type. Collection and event items open only their page, and series open only a program
     * page. All other types open a detail page followed by the player, with LA_UNE_SOURCE as
     * origin.
     */
    private suspend fun handleItemDeepLink(
        id: String?,
        deeplinkUrl: String,
    ) {
        if (id == null) {
            mutableState.value = DeeplinkRedirection.Error
            return
        }

        mutableState.value = DeeplinkRedirection.Loading

        val safeId =
            try {
                // toLong throws on input such as "abc"; the catch logs the exception and ends with
                // Error.
                id.toLong()
            } catch (e: NumberFormatException) {
                Timber.e(e)
                mutableState.value = DeeplinkRedirection.Error
                return
            }

        mutableState.value =
            when (
                val androidTvItem = localChannelDataStore.getItemById(id = safeId)
            ) {
                null -> {
                    DeeplinkRedirection.Error
                }
                else -> {
                    when (androidTvItem.type) {
                        AndroidTvItemTransformer.AndroidTvItemType.TYPE_COLLECTION.type -> {
                            buildCollectionRedirection(androidTvItem, deeplinkUrl)
                        }
                        AndroidTvItemTransformer.AndroidTvItemType.TYPE_TV_SERIES.type -> {
                            // For series, the item's own Long id is narrowed with toInt and used
                            // as the program id; toInt keeps only the low 32 bits.
                            DeeplinkRedirection.Success(
                                listOf(
                                    TVNavigationScreen.MainGraph.Program(
                                        id = androidTvItem.id.toInt(),
                                        label = androidTvItem.title,
                                        path = androidTvItem.programPath,
                                        deeplinkUrl = deeplinkUrl,
                                    ),
                                ),
                            )
                        }
                        AndroidTvItemTransformer.AndroidTvItemType.TYPE_EVENT.type -> {
                            buildEventRedirection(androidTvItem, deeplinkUrl)
                        }
                        else -> {
                            DeeplinkRedirection.Success(
                                listOf(
                                    buildItemScreen(androidTvItem, deeplinkUrl),
                                    TVNavigationScreen.Player(
                                        itemId = androidTvItem.id,
                                        carouselOriginType = LA_UNE_SOURCE,
                                        deeplinkUrl = deeplinkUrl,
                                    ),
                                ),
                            )
                        }
                    }
                }
            }
    }

    /**
     * Event pages are addressed by the item's title and programPath, not by an id.
     */
    private fun buildEventRedirection(
        item: AndroidTvItem,
        deeplinkUrl: String,
    ): DeeplinkRedirection.Success {
        return DeeplinkRedirection.Success(
            listOf(
                TVNavigationScreen.MainGraph.Event(
                    title = item.title,
                    path = item.programPath,
                    deeplinkUrl = deeplinkUrl,
                ),
            ),
        )
    }

    /**
     * The collection screen takes the stored collectionPath as path and the title as label.
     */
    private fun buildCollectionRedirection(
        item: AndroidTvItem,
        deeplinkUrl: String,
    ): DeeplinkRedirection.Success {
        return DeeplinkRedirection.Success(
            listOf(
                TVNavigationScreen.MainGraph.Collection(
                    path = item.collectionPath,
                    label = item.title,
                    deeplinkUrl = deeplinkUrl,
                ),
            ),
        )
    }

    /**
     * Fetches every live and converts the list with deeplinkId -1, then picks the first item whose
     * channel equals the first path segment. For example, ["x", "direct.html"] matches channel
     * "x". A null list or no match ends in Error, and no Loading state is set before the fetch.
     */
    private suspend fun handleLiveDeepLink(
        channelPath: String?,
        deeplinkUrl: String,
    ) {
        val lives = liveRepository.getLives()
        if (lives == null) {
            mutableState.value = DeeplinkRedirection.Error
            return
        }

        val androidTvItems =
            transformer.transformList(
                items = lives,
                deeplinkId = -1,
            )
        val item = androidTvItems.firstOrNull { it.channel == channelPath }
        // Only a matching item is stored. The Success then places the Lives list under the player,
        // so leaving the player returns to the lives.
        item?.also { localAndroidTVItemDataStore.addItem(it) }
        mutableState.value =
            item?.let {
                DeeplinkRedirection.Success(
                    listOf(
                        TVNavigationScreen.MainGraph.Lives,
                        TVNavigationScreen.Player(itemId = item.id, deeplinkUrl = deeplinkUrl),
                    ),
                )
            } ?: DeeplinkRedirection.Error
    }

    /**
     * partnerPath is the last segment, already found in PARTNER_CODES. A null page ends in Error,
     * and a page without an offer passes an empty string.
     */
    private suspend fun handlePartnerDeepLink(
        partnerPath: String?,
        deeplinkUrl: String,
    ) {
        if (partnerPath == null) {
            mutableState.value = DeeplinkRedirection.Error
            return
        }

        mutableState.value = DeeplinkRedirection.Loading

        mutableState.value =
            partnerRepository.getPartnerPage(partnerPath)?.let { page ->
                DeeplinkRedirection.Success(
                    listOf(
                        TVNavigationScreen.MainGraph.Partner(
                            partnerPath,
                            page.label,
                            page.offer ?: "",
                            deeplinkUrl,
                        ),
                    ),
                )
            } ?: DeeplinkRedirection.Error
    }

    /**
     * Loads the program by path and converts it through itemTransformer. The screen uses the
     * displayable's id and title but keeps the path it was called with. The cast expects a
     * DisplayableProgram; any other kind throws ClassCastException.
     */
    private suspend fun handleProgramOpen(
        programPath: String,
        deeplinkUrl: String,
    ) {
        mutableState.value = DeeplinkRedirection.Loading
        val program =
            programRepository.getProgram(programPath)
                ?.let { itemTransformer.toDisplayable(it, null, null) as DisplayableContent.DisplayableProgram }
        mutableState.value =
            program?.let {
                DeeplinkRedirection.Success(
                    listOf(
                        TVNavigationScreen.MainGraph.Program(
                            id = program.id,
                            label = program.title,
                            path = programPath,
                            deeplinkUrl = deeplinkUrl,
                        ),
                    ),
                )
            } ?: DeeplinkRedirection.Error
    }

    /**
     * Tries three sources in order. First comes a watch-next entry with the same program path and
     * season, which resumes that item. Next, when a season title is given, comes the program's
     * playlists. Otherwise it uses the integral from the program's first action.
     */
    private suspend fun handleProgramSeasonDeepLink(
        programPath: String?,
        seasonTitle: String?,
        deeplinkUrl: String,
    ) {
        if (programPath == null) {
            mutableState.value = DeeplinkRedirection.Error
            return
        }

        mutableState.value = DeeplinkRedirection.Loading

        val watchNextTypes: List<AndroidTvItem> = watchNextDataStore.getAllItem()

        watchNextTypes
            .firstOrNull {
                // matchesSeason is a substring test: seasonTitle "saison 2" matches season 2, and
                // season 1 would also match "saison 12". A null seasonTitle never matches, so
                // callers that pass null always skip this step.
                it.programPath == programPath &&
                    matchesSeason(
                        seasonTitle,
                        it.season,
                    )
            }?.let { androidTvItem ->

                localAndroidTVItemDataStore.addItem(androidTvItem)
                mutableState.value =
                    DeeplinkRedirection.Success(
                        listOf(
                            buildItemScreen(androidTvItem, deeplinkUrl),
                            TVNavigationScreen.Player(
                                itemId = androidTvItem.id,
                                deeplinkUrl = deeplinkUrl,
                            ),
                        ),
                    )
                // This returns from the whole function, not just the lambda, because let is
                // inline.
                return
            }

        if (seasonTitle != null) {
            val playlists = programRepository.getProgramPlaylists(programPath)

            val targetPlaylist =
                playlists?.find { playlist ->
                    seasonTitle.contains(playlist.label.lowercase(Locale.getDefault()))
                }

            // If no playlist matches, it falls back to the first item of the last playlist whose
            // lowercased label contains REVOIR_LABEL. If neither exists, playItem receives null
            // and sets Error.
            playItem(
                item =
                    targetPlaylist?.items?.firstOrNull()
                        ?: playlists?.findLast { playlist ->
                            playlist.label.lowercase(Locale.getDefault()).contains(REVOIR_LABEL)
                        }?.items?.firstOrNull(),
                deeplinkUrl = deeplinkUrl,
            )
        } else {
            // Without a season, the program's first action supplies the integral to play.
            val item = programRepository.getIntegralFromProgramFirstAction(programPath)
            if (item == null) {
                mutableState.value = DeeplinkRedirection.Error
                return
            }
            playItem(
                item = item,
                deeplinkUrl = deeplinkUrl,
            )
        }
    }

    /**
     * Returns true only when a season number is present and appears as text inside a non-null
     * title.
     */
    private fun matchesSeason(
        seasonTitle: String?,
        season: Int?,
    ): Boolean = season != null && (seasonTitle?.contains(season.toString()) == true)

    /**
     * Handles multi-segment paths that matched no earlier rule, by asking deeplinkInfoRepository
     * what kind of content the key names.
     */
    private suspend fun handleDeeplinkInfo(
        pathSegments: List<String>,
        deeplinkUrl: String,
        action: String? = null,
    ) {
        // The segments are joined with "_" to form the lookup key, so ["a", "b"] becomes "a_b". A
        // null result sets Error and returns.
        val deeplinkInfo = deeplinkInfoRepository.getDeepLinkInfo(pathSegments.joinToString("_")) ?: run {
            mutableState.value = DeeplinkRedirection.Error
            return
        }

        when (deeplinkInfo.type) {
            // The program path and season title both come from the segments. ["show", "saison-2"]
            // gives path "show" and season title "saison 2", while ["show", "extra"] gives path
            // "show_extra" and no season.
            DeeplinkType.PROGRAM -> {
                if (action == OPEN_ACTION) {
                    handleProgramOpen(buildProgramPath(pathSegments), deeplinkUrl)
                } else {
                    handleProgramSeasonDeepLink(
                        buildProgramPath(pathSegments),
                        getSeasonTitle(pathSegments),
                        deeplinkUrl,
                    )
                }
            }

            DeeplinkType.EVENT -> {
                // Events are fetched by the id in the info record, whereas programs reuse the path
                // segments.
                val event = eventRepository.getEvent(deeplinkInfo.id)
                mutableState.value =
                    event?.let {
                        DeeplinkRedirection.Success(
                            listOf(
                                TVNavigationScreen.MainGraph.Event(
                                    title = it.label,
                                    path = it.path,
                                    deeplinkUrl = deeplinkUrl,
                                ),
                            ),
                        )
                    } ?: DeeplinkRedirection.Error
            }

            else -> {
                // Info types other than program and event cannot be routed here.
                mutableState.value = DeeplinkRedirection.Error
            }
        }
    }

    /**
     * Fetches video content by its numeric id. With action "open", a Unitaire opens only its page
     * and nothing is stored. Otherwise the content is converted and stored, and the detail screen
     * from buildScreen is followed by the player, with trackingLabel as origin.
     */
    private suspend fun handleContentDeepLink(
        id: Int?,
        trackingLabel: String?,
        deeplinkUrl: String,
        action: String?,
    ) {
        if (id == null) {
            mutableState.value = DeeplinkRedirection.Error
            return
        }

        mutableState.value = DeeplinkRedirection.Loading

        val item = videoContentRepository.getContent(id)
        // A null item fails this is-check and falls through to the null check below.
        if (item is Item.Unitaire && action == OPEN_ACTION) {
            mutableState.value =
                DeeplinkRedirection.Success(
                    listOf(
                        TVNavigationScreen.MainGraph.Unitaire(
                            id = item.id,
                            label = item.title,
                            deeplinkUrl = deeplinkUrl,
                        ),
                    ),
                )
            return
        }

        if (item == null) {
            mutableState.value = DeeplinkRedirection.Error
            return
        }

        val androidTvItem =
            transformer.toAndroidTvItem(
                item = item,
                deeplinkId = -1,
            )

        // toAndroidTvItem returns a nullable value; content it does not convert ends in Error.
        if (androidTvItem != null) {
            localAndroidTVItemDataStore.addItem(androidTvItem)
            mutableState.value =
                DeeplinkRedirection.Success(
                    listOf(
                        buildScreen(item, deeplinkUrl),
                        TVNavigationScreen.Player(
                            itemId = androidTvItem.id,
                            carouselOriginType = trackingLabel,
                            deeplinkUrl = deeplinkUrl,
                        ),
                    ),
                )
        } else {
            mutableState.value = DeeplinkRedirection.Error
        }
    }

    /**
     * Only a DynamicPage result counts as success; any other result ends in Error.
     */
    private suspend fun handleChannelDeepLink(
        channelPath: String?,
        deeplinkUrl: String,
    ) {
        if (channelPath == null) {
            mutableState.value = DeeplinkRedirection.Error
            return
        }

        mutableState.value = DeeplinkRedirection.Loading

        mutableState.value =
            when (val channel = channelRepository.getChannelPage(channelPath)) {
                is Page.DynamicPage -> {
                    DeeplinkRedirection.Success(
                        listOf(
                            TVNavigationScreen.MainGraph.Channel(
                                path = channelPath,
                                label = channel.label,
                                deeplinkUrl = deeplinkUrl,
                            ),
                        ),
                    )
                }
                else -> {
                    DeeplinkRedirection.Error
                }
            }
    }

    /**
     * Loads all categories and converts each one to a DisplayableCategory, then matches its path
     * against the single segment. The matched title becomes the screen label. The cast expects
     * every converted category to be a DisplayableCategory.
     */
    private suspend fun handleCategoryDeepLink(
        categoryPath: String?,
        deeplinkUrl: String,
    ) {
        if (categoryPath == null) {
            mutableState.value = DeeplinkRedirection.Error
            return
        }

        mutableState.value = DeeplinkRedirection.Loading

        val categories =
            categoryRepository.getCategories()?.map {
                itemTransformer.toDisplayable(it, null, null) as DisplayableContent.DisplayableCategory
            }
        val category =
            categories?.find { it.path == categoryPath }?.title
        mutableState.value =
            category?.let {
                DeeplinkRedirection.Success(
                    listOf(
                        TVNavigationScreen.MainGraph.Category(
                            path = categoryPath,
                            label = it,
                            deeplinkUrl = deeplinkUrl,
                        ),
                    ),
                )
            } ?: DeeplinkRedirection.Error
    }

    /**
     * Checks in order: a last segment containing AGE_KID_PREFIX opens the kids page for that
     * segment, and a last segment equal to AGE_SELECTION opens age selection. Otherwise a stored
     * current age opens the kids page without a path, and no stored age falls back to age
     * selection. The age is read before any branch, so the lookup happens every time.
     */
    @VisibleForTesting
    suspend fun handleOkooDeepLinks(uri: Uri) {
        val ageSelectionScreen = TVNavigationScreen.MainGraph.AgeSelection(uri.toString())
        // firstOrNull takes only the first value of the age flow; an empty flow and a null entry
        // both give a null age.
        val age = ageSelectionRepository.getCurrentAge().firstOrNull()?.age
        mutableState.value =
            if (uri.lastPathSegment?.contains(AGE_KID_PREFIX) == true) {
                // Both kids branches set this so that resolveDeepLink passes true to the mode
                // update after the Success.
                kidsSelected = true
                DeeplinkRedirection.Success(
                    listOf(
                        TVNavigationScreen.MainGraph.Kids(
                            path = Category.Kid.value,
                            label = resourcesProvider.getString(R.string.category_kids),
                            deeplinkUrl = uri.toString(),
                            deeplinkPath = uri.lastPathSegment,
                        ),
                    ),
                )
            } else if (uri.lastPathSegment == AGE_SELECTION) {
                DeeplinkRedirection.Success(listOf(ageSelectionScreen))
            } else if (age != null) {
                kidsSelected = true
                DeeplinkRedirection.Success(
                    listOf(
                        TVNavigationScreen.MainGraph.Kids(
                            path = Category.Kid.value,
                            label = resourcesProvider.getString(R.string.category_kids),
                            deeplinkUrl = uri.toString(),
                            null,
                        ),
                    ),
                )
            } else {
                DeeplinkRedirection.Success(listOf(ageSelectionScreen))
            }
    }

    /**
     * Always succeeds with the start-graph screen carrying the full URI; no lookup is made.
     */
    fun handleSasDeepLink(uri: Uri) {
        mutableState.value =
            DeeplinkRedirection.Success(listOf(TVNavigationScreen.StartGraph.Sas(uri.toString())))
    }

    /**
     * textToSearch is the last segment when there are two or more, else null; the Search screen
     * opens even with a null query.
     */
    fun handleSearchDeepLink(
        textToSearch: String?,
        deeplinkUrl: String,
    ) {
        mutableState.value = DeeplinkRedirection.Success(listOf(TVNavigationScreen.MainGraph.Search(textToSearch, deeplinkUrl)))
    }

    /**
     * The id is prefixed with COLLECTION_PREFIX, so "abc" looks up "collection_abc". When the
     * collection has a marker, the template page is tracked before the path is checked, so
     * tracking happens even when collectionPath is null and the result is Error.
     */
    private suspend fun handleCollectionDeepLink(
        collectionId: String?,
        deeplinkUrl: String,
    ) {
        if (collectionId == null) {
            mutableState.value = DeeplinkRedirection.Error
            return
        }
        val correctCollectionId = "${COLLECTION_PREFIX}$collectionId"
        try {
            mutableState.value =
                collectionRepository.getCollection(correctCollectionId)
                    ?.let {
                        it.markerPiano?.let { marker ->
                            trackCollectionTemplatePage(markerPiano = marker)
                        }
                        it.collectionPath?.let { path ->
                            DeeplinkRedirection.Success(
                                listOf(
                                    TVNavigationScreen.MainGraph.Collection(
                                        path = path,
                                        label = it.label,
                                        deeplinkUrl = deeplinkUrl,
                                    ),
                                ),
                            )
                        }
                            ?: run {
                                Timber.e("Collection path can't be null with id $correctCollectionId")
                                DeeplinkRedirection.Error
                            }
                    } ?: DeeplinkRedirection.Error
        } catch (e: NumberFormatException) {
            mutableState.value = DeeplinkRedirection.Error
        }
    }

    /**
     * An exact, case-sensitive match on the last segment.
     */
    private fun isDirectLink(
        lastSegment: String?,
        pathSegments: List<String>,
    ): Boolean = lastSegment == "direct.html" && pathSegments.isNotEmpty()

    /**
     * A substring test, so any segment containing ".html" counts, including "direct.html", which
     * is caught earlier by isDirectLink.
     */
    private fun isHtmlPath(path: String?): Boolean = path != null && path.contains(".html")

    private fun isChannelCode(firstSegment: String): Boolean = DiffusionUtils.CHANNEL_CODES.contains(firstSegment)

    private fun hasTooFewSegments(pathSegments: List<String>): Boolean = pathSegments.size < PATH_SEGMENT_LIMIT

    // Keeps the part of the path before the first "-"
    private fun takeFirstDashSegment(path: String): String = path.split("-".toRegex())[0]

    /**
     * Shared final step for playable items. It converts the item and stores it, then emits the
     * detail screen from buildScreen followed by the player with no carousel origin. A null item
     * or a failed conversion ends in Error.
     */
    private suspend fun playItem(
        item: Item?,
        deeplinkUrl: String,
    ) {
        if (item == null) {
            mutableState.value = DeeplinkRedirection.Error
            return
        }

        val androidTvItem =
            transformer.toAndroidTvItem(
                item = item,
                deeplinkId = -1,
            )

        if (androidTvItem == null) {
            mutableState.value = DeeplinkRedirection.Error
            return
        }

        localAndroidTVItemDataStore.addItem(androidTvItem)
        mutableState.value =
            DeeplinkRedirection.Success(
                listOf(
                    buildScreen(item, deeplinkUrl),
                    TVNavigationScreen.Player(
                        itemId = androidTvItem.id,
                        deeplinkUrl = deeplinkUrl,
                    ),
                ),
            )
    }

    /**
     * Inspects only the last segment, with a lowercased substring test for SEASON, and replaces
     * dashes with spaces: "Saison-3" gives "Saison 3". last() throws on an empty list;
     * handleDeeplinkInfo is only reached with at least two segments.
     */
    private fun getSeasonTitle(segments: List<String>): String? {
        val seasonSegment = segments.last()
        return if (seasonSegment.lowercase(Locale.getDefault()).contains(SEASON)) {
            seasonSegment.replace("-", " ")
        } else {
            null
        }
    }

    /**
     * Uses the same test as getSeasonTitle, so the season segment is dropped from the path exactly
     * when a season title is produced.
     */
    private fun buildProgramPath(segments: List<String>): String {
        val last = segments.last()
        return if (last.lowercase(Locale.getDefault()).contains(SEASON)) {
            segments.dropLast(1).joinToString("_")
        } else {
            joinSegments(segments)
        }
    }

    private fun joinSegments(segments: List<String>): String = segments.joinToString("_")

    /**
     * Sends the collection's marker to the tracking repository, wrapped as a default template-page
     * event.
     */
    private suspend fun trackCollectionTemplatePage(
        markerPiano: MarkerPiano,
    ) {
        trackingRepository.sendPianoTemplatePage(
            WithMarker.Default(
                markerPiano = markerPiano,
            ),
        )
    }

    /**
     * HOST_OKOO and HOST_SAS hold the same strings that resolveDeepLink compares with uri.host as
     * literals, and OPEN_ACTION is the value the action parameter is compared with.
     */
    companion object {
        const val COLLECTION = "collection"
        const val AGE_KID_PREFIX = "enfants_"
        const val AGE_SELECTION = "choix_age"
        const val SEASON = "saison"
        const val REVOIR_LABEL = "\u00e0 (re)voir"
        const val REPRISE_DE_LECTURE = "reprise_de_lecture"
        const val SUGGESTION_NEXT_EPISODE = "suggestion_prochain_episode"
        const val LA_UNE_SOURCE = "a_la_une"
        const val SEARCH = "recherche"
        const val OPEN_ACTION = "open"
        const val HOST_OKOO = "jeunesse"
        const val HOST_SAS = "sas"
        const val COLLECTION_PREFIX = "collection_"
        /**
         * With a limit of 2, a single unmatched segment goes to categories, and longer paths go to
         * the deeplink info lookup.
         */
        const val PATH_SEGMENT_LIMIT = 2
    }
}
