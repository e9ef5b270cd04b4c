/*
 * Turns a content item picked from a playlist into a navigation action: a main-graph screen, the
 * player, or a redirection shortcut. The public goTo picks a private helper by the item's subtype;
 * most helpers wrap a TVNavigationScreen in NavigatorItem.ItemSafeType and hand it to navigator.
 * Playable items end in goToPlayer, which writes the items to localItemDataStore before opening
 * the Player screen, since that destination carries only ids. The integral and unitaire paths also
 * set markerPiano on markerCacheRepository before calling goToPlayer, and they run on the default
 * dispatcher. Live diffusions are first looked up in liveRepository so the player gets the full
 * live item when one exists.
 */
package fr.telrobex.androidtv.navigation

import fr.telrobex.androidtv.androidtvchannel.core.LocalAndroidTvItemDataStore
import fr.telrobex.androidtv.androidtvchannel.data.database.entity.AndroidTvItem
import fr.telrobex.androidtv.common.core.MarkerCacheRepository
import fr.telrobex.androidtv.login.domain.ExecuteActionWhichRequiredLoginUseCase
import fr.telrobex.androidtv.player.domain.mappers.AndroidTvItemMapper
import fr.telrobex.common.domain.DiffusionType
import fr.telrobex.common.domain.Item
import fr.telrobex.common.domain.Item.Overflow.RedirectionType
import fr.telrobex.common.domain.ItemType
import fr.telrobex.common.domain.PlaylistType
import fr.telrobex.common.domain.Section
import fr.telrobex.common.domain.repositories.LiveRepository
import fr.telrobex.common.provider.DispatcherProvider
import fr.telrobex.yatta.commonfeatures.router.presentation.ui.NavigatorItem
import kotlinx.coroutines.withContext
import timber.log.Timber

class NavigatorItemsWrapper(
    private val mapper: AndroidTvItemMapper,
    val navigator: Navigator,
    private val liveRepository: LiveRepository,
    private val markerCacheRepository: MarkerCacheRepository,
    private val localItemDataStore: LocalAndroidTvItemDataStore,
    private val executeActionWhichRequiredLoginUseCase: ExecuteActionWhichRequiredLoginUseCase,
    dispatcherProvider: DispatcherProvider
) {

    /**
     * Default dispatcher from the provider; goToIntegral and goToUnitaire run their whole body
     * inside withContext on it.
     */
    private val dispatcher = dispatcherProvider.default

    /**
     * originType comes from the playlist the item was picked in, not from the article itself.
     */
    private fun goToArticle(item: Item.Article, originType: String?) {
        navigator.goTo(
            NavigatorItem.ItemSafeType(
                TVNavigationScreen.MainGraph.ArticlePopIn(
                    id = item.id,
                    url = item.url,
                    title = item.title,
                    originType = originType
                )
            )
        )
    }

    private fun goToCategory(item: Item.Category) {
        // A SUBCATEGORY item goes through goToSubCategory. Its type is never EVENT, so it always
        // reaches the SubCategory screen. A null urlComplete becomes an empty path on both
        // branches.
        if (item.type == ItemType.SUBCATEGORY) {
            goToSubCategory(item.urlComplete.orEmpty(), item.label, item.type)
        } else {
            navigator.goTo(
                NavigatorItem.ItemSafeType(
                    TVNavigationScreen.MainGraph.Category(
                        path = item.urlComplete.orEmpty(),
                        label = item.label,
                        deeplinkUrl = null,
                    )
                )
            )
        }
    }

    /**
     * Reached only for diffusions whose type matches DiffusionType.CHANNEL.
     */
    private fun goToChannel(item: Item.Diffusion) {
        navigator.goTo(
            NavigatorItem.ItemSafeType(
                TVNavigationScreen.MainGraph.Channel(
                    path = item.path,
                    label = item.label,
                    deeplinkUrl = null,
                )
            )
        )
    }

    private fun goToCollection(item: Item.Collection) {
        val collectionPath = item.collectionPath
        if (collectionPath != null) {
            navigator.goTo(
                NavigatorItem.ItemSafeType(
                    TVNavigationScreen.MainGraph.Collection(
                        path = collectionPath,
                        label = item.label,
                        deeplinkUrl = null,
                    )
                )
            )
        } else {
            // With no collection path nothing opens; the error is only logged.
            Timber.e(IllegalArgumentException("Item.Collection.path is null"), "Collection path can't be null")
        }
    }

    private suspend fun goToDiffusion(item: Item.Diffusion) {
        // item.type is compared with the type values of DiffusionType. A type matching none of
        // CHANNEL, PARTNER or LIVE does nothing.
        when (item.type) {
            DiffusionType.CHANNEL.type -> goToChannel(item)
            DiffusionType.PARTNER.type -> goToPartner(item)
            DiffusionType.LIVE.type -> {
                // Uses the live integral or unitaire whose diffusion path equals this path. It
                // falls back to the diffusion itself when no live matches or getLives gives null.
                val itemToOpenInPlayer: Item = getItemByPath(item.path) ?: item

                val androidTvItem =
                    mapper.toAndroidTvItem(itemToOpenInPlayer)
                // Live playback always asks for login and has no carousel: no label and no sibling
                // items, position 0. The diffusion's own path is passed as the channel.
                goToPlayer(
                    isLoginRequired = true,
                    label = null,
                    item = androidTvItem,
                    listOfItemId = null,
                    carouselOriginType = null,
                    forYouCarouselPosition = 0,
                    channel = item.path
                )
            }
        }
    }

    private fun goToEvent(path: String, title: String) {
        navigator.goTo(
            NavigatorItem.ItemSafeType(
                TVNavigationScreen.MainGraph.Event(
                    title = title,
                    path = path,
                    deeplinkUrl = null,
                )
            )
        )
    }

    /**
     * Entry point for a selected item. The playlist supplies the origin type, the carousel label
     * and the sibling items used by the playback paths. The subtypes grouped at the end of the
     * when are accepted but open nothing.
     */
    suspend fun goTo(item: Item, playlist: Section.Playlist) {
        when (item) {
            is Item.Article -> goToArticle(item, playlist.originType)
            is Item.Diffusion -> goToDiffusion(item)
            is Item.SubCategory -> goToSubCategory(item.path.orEmpty(), item.label.orEmpty(), item.type)
            is Item.Collection -> goToCollection(item)
            is Item.Category -> goToCategory(item)
            is Item.Event -> goToEvent(item.path, item.label)
            is Item.Program -> goToProgram(item)
            is Item.Region -> goToRegion(path = item.path, title = item.label)
            is Item.Flux -> goToFlux(item, playlist)
            is Item.Integral -> goToIntegral(item, playlist)
            is Item.Unitaire -> goToUnitaire(item, playlist)
            is Item.Overflow -> goToRedirection(item.type)
            is Item.Composite,
            is Item.Discipline,
            is Item.FranceInfo,
            is Item.Interest,
            is Item.Setting,
            is Item.Tag,
            is Item.PartnerSectionItem,
            -> Unit
        }
    }

    /**
     * Public so callers with an AndroidTvItem already built can open the player directly. All the
     * private playback paths end here too.
     */
    suspend fun goToPlayer(
        isLoginRequired: Boolean,
        label: String? = null,
        item: AndroidTvItem?,
        page: Int = 0,
        listOfItemId: List<AndroidTvItem>? = null,
        carouselOriginType: String? = null,
        forYouCarouselPosition: Int? = null,
        channel: String? = null,
    ) {
        // The callback gets a boolean from the use case and navigates only when it is true. When
        // it is false, nothing is stored and no screen opens.
        executeActionWhichRequiredLoginUseCase.startPlayerAction(
            isLoginRequired = isLoginRequired
        ) { isLoginRequired ->
            if (isLoginRequired) {
                // The Player destination gets only ids, so the current item and the carousel items
                // are saved to the local store before navigating.
                item?.let { localItemDataStore.addItem(it) }
                listOfItemId?.let { localItemDataStore.addItems(it) }
                // A null listOfItemId gives an empty carouselItemsIds list. A null item gives a
                // null itemId.
                navigator.goTo(
                    NavigatorItem.ItemSafeType(
                        TVNavigationScreen.Player(
                            carouselItemsIds = listOfItemId?.map { it.id }.orEmpty(),
                            itemId = item?.id,
                            page = page,
                            carouselLabel = label,
                            carouselOriginType = carouselOriginType,
                            position = forYouCarouselPosition,
                            channel = channel,
                            deeplinkUrl = null,
                        )
                    )
                )
            }
        }
    }

    private suspend fun goToFlux(fluxItem: Item.Flux, playlist: Section.Playlist) {
        // The Flux wrapper is unwrapped for both the item and its playlist. In the playlist each
        // Flux is replaced by its video and a Flux without a video is dropped, so [Flux(A), B,
        // Flux(null)] becomes [A, B].
        when (val video = fluxItem.video) {
            is Item.Integral -> goToIntegral(video, playlist.copy(items = playlist.items.mapNotNull { if (it is Item.Flux) it.video else it }))
            is Item.Unitaire -> goToUnitaire(video, playlist.copy(items = playlist.items.mapNotNull { if (it is Item.Flux) it.video else it }))
            // With no video the flux opens its event screen if it has one; otherwise nothing
            // happens.
            null -> fluxItem.event?.let { event -> goToEvent(event.path, event.label) }
        }
    }

    private suspend fun goToIntegral(item: Item.Integral, playlist: Section.Playlist) = withContext(dispatcher) {
        // The marker is set before goToPlayer, so it is in the cache even if the login step opens
        // nothing.
        markerCacheRepository.markerPiano = item.markerPiano
        goToPlayer(
            isLoginRequired = item.isLoginNeeded,
            label = playlist.label,
            item = mapper.toAndroidTvItem(item, playlist),
            listOfItemId = playlist.items.mapNotNull { mapper.toAndroidTvItem(it, playlist) },
            carouselOriginType = playlist.originType,
            forYouCarouselPosition = 0,
            channel = item.diffusion?.path
        )
    }

    /**
     * Unlike a channel, the partner screen also gets the diffusion's offer.
     */
    private fun goToPartner(item: Item.Diffusion) {
        navigator.goTo(
            NavigatorItem.ItemSafeType(
                TVNavigationScreen.MainGraph.Partner(
                    path = item.path,
                    label = item.label,
                    offer = item.offer,
                    deeplinkUrl = null,
                )
            )
        )
    }

    private fun goToProgram(item: Item.Program) {
        navigator.goTo(
            NavigatorItem.ItemSafeType(
                TVNavigationScreen.MainGraph.Program(label = item.label, path = item.path, id = item.id, deeplinkUrl = null)
            )
        )
    }

    private fun goToRegion(path: String, title: String) {
        navigator.goTo(
            NavigatorItem.ItemSafeType(
                TVNavigationScreen.MainGraph.Region(
                    path = path,
                    label = title,
                )
            )
        )
    }

    /**
     * Overflow items open a fixed area chosen only by their redirection type, with no path or
     * label.
     */
    private fun goToRedirection(type: Item.Overflow.RedirectionType) {
        when (type) {
            RedirectionType.MY_FRANCE_TV -> navigator.goToMyTelroBex()
            RedirectionType.LIVES -> navigator.goToLives()
        }
    }

    private fun goToSubCategory(path: String, label: String, type: ItemType) {
        // An item typed EVENT opens the Event screen even when it came in as a subcategory.
        if (type == ItemType.EVENT) {
            goToEvent(path, label)
        } else {
        navigator.goTo(
            NavigatorItem.ItemSafeType(
                TVNavigationScreen.MainGraph.SubCategory(
                    path = path,
                    label = label,
                )
            )
        )
        }
    }

    private suspend fun goToUnitaire(item: Item.Unitaire, playlist: Section.Playlist) =
        withContext(dispatcher) {
            // Plays directly when the item itself is live or when the whole playlist is a live
            // playlist. Any other unitaire opens its detail screen by id.
            if (item.isLive || playlist.type == PlaylistType.LIVE) {
                markerCacheRepository.markerPiano = item.markerPiano
                goToPlayer(
                    isLoginRequired = item.isLoginNeeded,
                    label = playlist.label,
                    item = mapper.toAndroidTvItem(item, playlist),
                    listOfItemId = playlist.items.mapNotNull { mapper.toAndroidTvItem(it, playlist) },
                    carouselOriginType = playlist.originType,
                    forYouCarouselPosition = 0,
                    channel = item.diffusion?.path ?: item.channelPath
                )
            } else {
                // The non-live branch does not touch the marker cache or the local item store.
                navigator.goTo(
                    NavigatorItem.ItemSafeType(
                        TVNavigationScreen.MainGraph.Unitaire(
                            id = item.id,
                            label = item.title,
                            deeplinkUrl = null,
                        )
                    )
                )
            }
        }

    // Finds the live integral or unitaire item whose diffusion has the given path.
    private suspend fun getItemByPath(channelPath: String): Item? {
        // A null result from getLives returns null, the same as no match. Only integral and
        // unitaire lives are compared, and the first match wins.
        val lives = liveRepository.getLives()
        return lives?.firstOrNull { item ->
            when (item) {
                is Item.Integral -> item.diffusion?.path == channelPath
                is Item.Unitaire -> item.diffusion?.path == channelPath
                else -> false
            }
        }
    }
}
