/*
 * Turns the home page's sections into carousel UI items, with at most one item per section and in
 * input order. Error sections become error items, loader sections become placeholder carousels,
 * and each playlist is routed by its type to a card mapper and a carousel style. One handler is
 * threaded through every card mapper and every focus or row-visible action. The mapped sequence
 * then passes through filterEmptyCarousels and removeFirstCarouselLabel, in that order, before
 * becoming an immutable list.
 */
package fr.telrobex.androidtv.home.presentation

import fr.telrobex.androidtv.common.presentation.PlayListEvent
import fr.telrobex.androidtv.common.presentation.base.TvUiState
import fr.telrobex.androidtv.common.presentation.base.extension.filterEmptyCarousels
import fr.telrobex.androidtv.common.presentation.base.extension.removeFirstCarouselLabel
import fr.telrobex.androidtv.common.presentation.base.mapper.CardMeaUiStateMapper
import fr.telrobex.androidtv.common.presentation.base.mapper.CardRegularUiStateMapper
import fr.telrobex.androidtv.common.presentation.base.mapper.CardSquareImmersiveUiStateMapper
import fr.telrobex.androidtv.common.presentation.base.mapper.CardTopTenUiStateMapper
import fr.telrobex.androidtv.common.presentation.base.mapper.CategoryUiStateMapper
import fr.telrobex.androidtv.common.presentation.base.mapper.SubCategoryUiStateMapper
import fr.telrobex.androidtv.utils.createFocusUiAction
import fr.telrobex.androidtv.utils.createOnRowVisibleAction
import fr.telrobex.common.domain.PlaylistType
import fr.telrobex.common.domain.Section
import fr.telrobex.yatta.design.tv.model.CarouselUiState
import fr.telrobex.yatta.design.tv.newdesign.components.button.subcategory.ButtonSubCategorySize
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList

/**
 * Each injected card mapper builds the cards for one carousel style. The placeholder mapper is
 * used only for loader sections.
 */
class HomeCarouselsMapper(
    private val cardRegularUiStateMapper: CardRegularUiStateMapper,
    private val cardSquareImmersiveUiStateMapper: CardSquareImmersiveUiStateMapper,
    private val categoryUiStateMapper: CategoryUiStateMapper,
    private val cardMeaUiStateMapper: CardMeaUiStateMapper,
    private val subCategoryUiStateMapper: SubCategoryUiStateMapper,
    private val cardTopTenUiStateMapper: CardTopTenUiStateMapper,
    private val carouselsPlaceholderMapper: CarouselsPlaceholderMapper
) {

    /**
     * A section is dropped rather than replaced when its playlist type has no branch, when it is
     * neither Error, Loader nor Playlist, or when the placeholder mapper returns null. Every user
     * event from the resulting rows reaches the given handler.
     */
    fun map(
        items: List<Section>,
        handler: (PlayListEvent) -> Unit
    ): ImmutableList<TvUiState.Success.SuccessItem> {
        // The flag is local to each call, so every map() run starts fresh. mapNotNull visits
        // sections in order, so only the first MIXED, VIDEOS, COLLECTIONS or PROGRAMS playlist
        // becomes a Mea carousel.
        var hasPlaylistMea = false
        return items.asSequence().mapNotNull { section ->

            when (section) {
                is Section.Error -> TvUiState.Success.SuccessItem.Error(section.link)
                is Section.Loader -> carouselsPlaceholderMapper
                    .map(section.link, section.uuid)
                    ?.let {
                        // Loader placeholders get a focus action but, unlike playlist carousels,
                        // no row-visible action.
                        TvUiState.Success.SuccessItem.Carousel(
                            it, focusChangedAction = createFocusUiAction(handler)
                        )
                    }

                is Section.Playlist -> {
                    // The playlist type picks both the carousel style and the card mapper. The
                    // else arm returns null for any type not listed, and the section then
                    // disappears from the result.
                    when (section.type) {
                        PlaylistType.TOP_TEN -> {
                            // The top-ten carousel always has a null title and receives every item
                            // of the section, with no cap. The mapper is called through invoke
                            // with the section itself as the last argument.
                            CarouselUiState.TopTen(
                                uuid = section.uuid,
                                title = null,
                                originType = section.originType,
                                items = cardTopTenUiStateMapper.invoke(section.items, handler, section)
                            )
                        }

                        PlaylistType.MEA -> {
                            // Only this style is capped at maxItemsPerCarousel. A playlist of 12
                            // items yields 5 cards, while a playlist of 3 yields 3.
                            CarouselUiState.SquareImmersive(
                                uuid = section.uuid,
                                title = section.label,
                                originType = section.originType,
                                items = cardSquareImmersiveUiStateMapper.map(
                                    items = section.items.take(maxItemsPerCarousel),
                                    handler = handler,
                                    playlist = section
                                )
                            )
                        }

                        // LIVE, RESUMABLE_VIDEOS, BOOKMARKS, RECOMMENDATIONS and
                        // PLAYLIST_TO_DISCOVER each build the same Regular carousel from all
                        // items. Because each is its own branch, editing one leaves the others
                        // unchanged.
                        PlaylistType.LIVE -> {
                            CarouselUiState.Regular(
                                uuid = section.uuid,
                                title = section.label,
                                originType = section.originType,
                                items = cardRegularUiStateMapper.map(
                                    items = section.items,
                                    playlist = section,
                                    handler = handler
                                )
                            )
                        }

                        PlaylistType.RESUMABLE_VIDEOS -> {
                            CarouselUiState.Regular(
                                uuid = section.uuid,
                                title = section.label,
                                originType = section.originType,
                                items = cardRegularUiStateMapper.map(
                                    items = section.items,
                                    playlist = section,
                                    handler = handler
                                )
                            )
                        }

                        PlaylistType.PLAYLIST_CATEGORIES -> {
                            // Category playlists use the category mapper and keep their label as
                            // the title.
                            CarouselUiState.Category(
                                uuid = section.uuid,
                                title = section.label,
                                originType = section.originType,
                                items = categoryUiStateMapper.map(
                                    items = section.items,
                                    handler = handler,
                                    playlist = section
                                )
                            )
                        }

                        // These four types share one branch whose result depends on
                        // hasPlaylistMea, so their position in the sections list decides the
                        // style. For sections [VIDEOS A, LIVE B, PROGRAMS C, MIXED D], A becomes
                        // Mea, B stays Regular through its own branch, and C and D become Regular.
                        PlaylistType.MIXED,
                        PlaylistType.VIDEOS,
                        PlaylistType.COLLECTIONS,
                        PlaylistType.PROGRAMS -> {
                            if (!hasPlaylistMea) {
                                // The flag is set as soon as the first Mea is built. If that
                                // carousel is dropped later in the chain, for example as empty, no
                                // other playlist takes its place as Mea.
                                hasPlaylistMea = true
                                CarouselUiState.Mea(
                                    uuid = section.uuid,
                                    title = section.label,
                                    originType = section.originType,
                                    items = cardMeaUiStateMapper.map(
                                        items = section.items,
                                        handler = handler,
                                        playlist = section
                                    )
                                )
                            } else {
                                // Every later playlist of these four types falls back to a Regular
                                // carousel with all its items.
                                CarouselUiState.Regular(
                                    uuid = section.uuid,
                                    title = section.label,
                                    originType = section.originType,
                                    items = cardRegularUiStateMapper.map(
                                        items = section.items,
                                        playlist = section,
                                        handler = handler,
                                    )
                                )
                            }
                        }

                        PlaylistType.BOOKMARKS -> {
                            CarouselUiState.Regular(
                                uuid = section.uuid,
                                title = section.label,
                                originType = section.originType,
                                items = cardRegularUiStateMapper.map(
                                    items = section.items,
                                    playlist = section,
                                    handler = handler,
                                )
                            )
                        }

                        PlaylistType.RECOMMENDATIONS -> {
                            CarouselUiState.Regular(
                                uuid = section.uuid,
                                title = section.label,
                                originType = section.originType,
                                items = cardRegularUiStateMapper.map(
                                    items = section.items,
                                    playlist = section,
                                    handler = handler
                                )
                            )
                        }

                        PlaylistType.PLAYLIST_TO_DISCOVER -> {
                            CarouselUiState.Regular(
                                uuid = section.uuid,
                                title = section.label,
                                originType = section.originType,
                                items = cardRegularUiStateMapper.map(
                                    items = section.items,
                                    playlist = section,
                                    handler = handler
                                )
                            )
                        }

                        PlaylistType.INTERESTS -> {
                            // Interest playlists render as sub-category buttons fixed at the Small
                            // size.
                            CarouselUiState.SubCategory(
                                uuid = section.uuid,
                                title = section.label,
                                originType = section.originType,
                                size = ButtonSubCategorySize.Small,
                                items = subCategoryUiStateMapper.map(
                                    items = section.items,
                                    handler = handler,
                                    playlist = section
                                )
                            )
                        }

                        else -> null
                    }?.let {
                        // Each playlist carousel gets both a focus action and a row-visible action
                        // built from the same handler. A null from an unlisted type skips this
                        // wrapping and is removed by mapNotNull.
                        TvUiState.Success.SuccessItem.Carousel(
                            item = it,
                            focusChangedAction = createFocusUiAction(handler),
                            onRowVisibleAction = createOnRowVisibleAction(handler),
                        )
                    }
                }

                else -> null
            }
        }.filterEmptyCarousels().removeFirstCarouselLabel().toImmutableList()
    }

    companion object {
        /**
         * Applies only to MEA playlists shown as SquareImmersive. Every other carousel type
         * receives its full item list.
         */
        const val maxItemsPerCarousel = 5
    }
}
