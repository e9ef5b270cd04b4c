/*
 * Turns a list of sections into immutable screen rows: playlists become carousels whose kind
 * follows their playlist type, loaders become placeholder carousels, errors become error rows, and
 * any other section is dropped. The items of each carousel come from one of the three injected
 * item mappers, and every carousel row gets a focus action built from the same handler. The mapped
 * rows then pass through filterEmptyCarousels and then removeFirstCarouselLabel, in that order,
 * before being collected into an immutable list.
 */
package fr.telrobex.androidtv.channel.presentation

import fr.telrobex.androidtv.common.presentation.PlayListEvent
import fr.telrobex.androidtv.common.presentation.base.TvUiState
import fr.telrobex.androidtv.common.presentation.base.extension.filterEmptyCarousels
import fr.telrobex.androidtv.common.presentation.base.extension.removeFirstCarouselLabel
import fr.telrobex.androidtv.common.presentation.base.mapper.ButtonTerritoryUiStateMapper
import fr.telrobex.androidtv.common.presentation.base.mapper.CardMeaUiStateMapper
import fr.telrobex.androidtv.common.presentation.base.mapper.CardRegularUiStateMapper
import fr.telrobex.androidtv.home.presentation.CarouselsPlaceholderMapper
import fr.telrobex.androidtv.utils.createFocusUiAction
import fr.telrobex.common.domain.PlaylistType
import fr.telrobex.common.domain.Section
import fr.telrobex.yatta.design.tv.model.CarouselUiState
import fr.telrobex.yatta.design.tv.newdesign.components.button.territory.ButtonTerritoryType
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList

/**
 * Keeps no state beyond its four mappers, so one instance can map any number of section lists.
 */
class ChannelCarouselsMapper(
    private val cardRegularUiStateMapper: CardRegularUiStateMapper,
    private val cardMeaUiStateMapper: CardMeaUiStateMapper,
    private val buttonTerritoryUiStateMapper: ButtonTerritoryUiStateMapper,
    private val carouselsPlaceholderMapper: CarouselsPlaceholderMapper,
) {

    /**
     * The work is lazy on a sequence, so each section is mapped only when toImmutableList consumes
     * it. The handler reaches every item mapper and every focus action, and channelPath matters
     * only for REGIONS playlists.
     */
    fun map(
        items: List<Section>,
        channelPath: String,
        handler: (PlayListEvent) -> Unit,
    ): ImmutableList<TvUiState.Success.SuccessItem> = items.asSequence()
        .mapNotNull { section ->
            when (section) {
                is Section.Playlist -> {
                    // The result is nullable because playlist types not listed below fall to the
                    // else branch. That null drops the section from the rows.
                    val carouselUiState: CarouselUiState<*>? = when (section.type) {
                        // The button type comes from channelPath: "la1ere" gives Overseas, and any
                        // other path, such as "other", gives Region.
                        PlaylistType.REGIONS -> {
                            CarouselUiState.Territory(
                                uuid = section.uuid,
                                title = section.label,
                                originType = section.originType,
                                items = buttonTerritoryUiStateMapper.map(
                                    items = section.items,
                                    type = toTerritoryType(channelPath),
                                    playlist = section,
                                    handler = handler,
                                ),
                            )
                        }

                        // MEA playlists are the only ones built from the MEA card mapper.
                        PlaylistType.MEA -> {
                            CarouselUiState.Mea(
                                uuid = section.uuid,
                                title = section.label,
                                originType = section.originType,
                                items = cardMeaUiStateMapper.map(
                                    items = section.items,
                                    playlist = section,
                                    handler = handler,
                                ),
                            )
                        }

                        // These six types all share the regular card layout. A new PlaylistType is
                        // silently skipped unless it is added here or to another branch.
                        PlaylistType.PROGRAMS, PlaylistType.COLLECTIONS, PlaylistType.LIVE, PlaylistType.MIXED,
                        PlaylistType.PLAYLIST_TO_DISCOVER, PlaylistType.VIDEOS -> {
                            CarouselUiState.Regular(
                                uuid = section.uuid,
                                title = section.label,
                                originType = section.originType,
                                items = cardRegularUiStateMapper.map(
                                    items = section.items,
                                    playlist = section,
                                    handler = handler,
                                ),
                            )
                        }

                        else -> null
                    }

                    // A row is wrapped only when a carousel was built. Otherwise the null is
                    // discarded by mapNotNull.
                    carouselUiState?.let {
                        TvUiState.Success.SuccessItem.Carousel(
                            carouselUiState,
                            createFocusUiAction(handler),
                        )
                    }
                }

                is Section.Loader -> {
                    // The placeholder mapper may return null for a link, and then the loader gives
                    // no row.
                    carouselsPlaceholderMapper.map(section.link)?.let { placeHolder ->
                        TvUiState.Success.SuccessItem.Carousel(
                            placeHolder,
                            createFocusUiAction(handler),
                        )
                    }
                }

                is Section.Error -> {
                    // The error row keeps the section's link and, unlike carousels, gets no focus
                    // action.
                    TvUiState.Success.SuccessItem.Error(section.link)
                }

                // Other sections (links not yet loaded, seasons...) give no row.
                else -> null
            }
        }
        .filterEmptyCarousels()
        .removeFirstCarouselLabel()
        .toImmutableList()

    /**
     * The match is exact and case-sensitive, so "La1ere" or an empty path yields Region.
     */
    private fun toTerritoryType(channelPath: String): ButtonTerritoryType = when(channelPath){
        "la1ere" -> ButtonTerritoryType.Overseas
        else -> ButtonTerritoryType.Region
    }
}
