/*
 * Drives the channels hub screen on top of PlaylistsViewModel, filling in only its
 * channel-specific parts. It supplies the hub's screen and click identifiers and turns sections
 * into carousel UI items through ChannelsCarouselMapper. Its click tracking first launches a
 * channel-specific Piano event, then runs the inherited tracking.
 */
package fr.telrobex.androidtv.channel.presentation.list

import androidx.lifecycle.viewModelScope
import fr.telrobex.androidtv.channel.domain.ObserveChannelsPlaylistsUseCase
import fr.telrobex.androidtv.common.core.Click
import fr.telrobex.androidtv.common.core.Screen
import fr.telrobex.androidtv.common.core.TrackingRepository
import fr.telrobex.androidtv.common.presentation.PlayListEvent
import fr.telrobex.androidtv.common.presentation.PlaylistsViewModel
import fr.telrobex.androidtv.common.presentation.base.TvUiState
import fr.telrobex.androidtv.navigation.Navigator
import fr.telrobex.androidtv.navigation.NavigatorItemsWrapper
import fr.telrobex.common.domain.Item
import fr.telrobex.common.domain.Section
import fr.telrobex.common.domain.repositories.LoginRepository
import fr.telrobex.login.core.data.register.local.UserLocalRepository
import fr.telrobex.tracking.models.AdditionalPropertiesKeys
import fr.telrobex.tracking.models.EventWithMarkerAndProperties
import fr.telrobex.tracking.models.PianoContentTypeKeys
import fr.telrobex.tracking.models.PianoContextValues
import fr.telrobex.tracking.models.PianoEventKeys
import fr.telrobex.tracking.models.WithoutMarker
import kotlinx.collections.immutable.ImmutableList
import kotlinx.coroutines.launch

class ChannelsViewModel(
    userLocalRepository: UserLocalRepository,
    loginRepository: LoginRepository,
    navigator: Navigator,
    trackingRepository: TrackingRepository,
    navigatorItemsWrapper: NavigatorItemsWrapper,
    observeChannelsPlaylistsUseCase: ObserveChannelsPlaylistsUseCase,
    private val carouselMapper: ChannelsCarouselMapper,
) : PlaylistsViewModel(
    navigator,
    navigatorItemsWrapper,
    observeChannelsPlaylistsUseCase,
    trackingRepository,
    userLocalRepository,
    loginRepository
) {

    /**
     * Each ViewModel instance gets its own Screen.ChannelsHub object.
     */
    override var screen: Screen = Screen.ChannelsHub()
    override var click: Click = Click.ChannelsHub

    /**
     * Mapping is fully delegated to the mapper, and the handler is passed through unchanged so
     * item events still reach the inherited handling.
     */
    override fun mapSuccessItems(
        items: List<Section>,
        handler: (PlayListEvent) -> Unit
    ): ImmutableList<TvUiState.Success.SuccessItem> = carouselMapper.map(items, handler)

    override fun trackClickEvent(
        item: Item,
        position: Int,
        feature: String?,
        playlistType: String?
    ) {
        // The Piano event is sent asynchronously on defaultDispatcher and is tied to
        // viewModelScope. The super call below therefore runs right away, without waiting for this
        // send.
        viewModelScope.launch(defaultDispatcher) {
            // The feature is interpolated as is: "home" becomes "bloc_home", and a null feature
            // becomes "bloc_null". The channel is a Diffusion's path or a Category's label, and
            // null for any other item.
            trackingRepository.sendPianoEvent(
                EventWithMarkerAndProperties.Default(
                    PianoEventKeys.CLICK.value,
                    mapOf(
                        AdditionalPropertiesKeys.CLICK.value to PianoContentTypeKeys.CONTENT_TYPE_CHANNEL.value,
                        AdditionalPropertiesKeys.FEATURE.value to "bloc_$feature",
                        AdditionalPropertiesKeys.ZONE.value to AdditionalPropertiesKeys.CHANNEL_HUB.value,
                        AdditionalPropertiesKeys.CHANNEL.value to when (item) {
                            is Item.Diffusion -> item.path
                            is Item.Category -> item.label
                            else -> null
                        },
                        AdditionalPropertiesKeys.CHANNEL_TYPE.value to when {
                            // Only a Diffusion flagged isPartner is tagged as partner. Every other
                            // item sends a null channel type.
                            item is Item.Diffusion && item.isPartner -> AdditionalPropertiesKeys.PARTNER.value
                            else -> null
                        }
                    )
                )
            )
        }
        // The inherited tracking still runs for every click, in addition to the Piano event
        // launched above.
        super.trackClickEvent(item, position, feature, playlistType)
    }

    /**
     * The page marker is built from the channels hub context, with no extra marker data.
     */
    override suspend fun trackTemplatePagePiano() = trackTemplatePagePiano(
        WithoutMarker.Default.buildMarker(PianoContextValues.CHANNELS_HUB)
    )
}
