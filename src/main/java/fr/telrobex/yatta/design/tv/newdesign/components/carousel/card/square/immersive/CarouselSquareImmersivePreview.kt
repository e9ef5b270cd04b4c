package fr.telrobex.yatta.design.tv.newdesign.components.carousel.card.square.immersive

import fr.telrobex.yatta.design.tv.model.CarouselItem
import fr.telrobex.yatta.design.tv.model.CarouselUiState
import fr.telrobex.yatta.design.tv.model.ImageAccess
import fr.telrobex.yatta.design.tv.model.LabelValue
import fr.telrobex.yatta.design.tv.newdesign.components.metadata.MetaDataUiItem
import fr.telrobex.yatta.design.tv.newdesign.components.progressbar.ProgressBarType
import fr.telrobex.yatta.design.tv.newdesign.components.tag.TagType
import fr.telrobex.yatta.newdesign.DiffusionLogos
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import java.util.UUID

/**
 * Builds sample state with seven items. Only the first has full content; the other six use
 * CardSquareImmersiveUiState(null) with its defaults. Each call makes a fresh uuid, so the
 * carousel's saved selection restarts at index 0 whenever a new state is built.
 */
fun carouselSquareImmersive(): CarouselUiState.SquareImmersive {
    val uuid = UUID.randomUUID().toString()
    return CarouselUiState.SquareImmersive(
        uuid = uuid,
        title = "Section",
        key = "playlist_mixed",
        items = listOf(
            CardSquareImmersiveUiState(
                null,
                image = ImageAccess.Url(
                    "https://www.images.example/image/logo-channel-2.png",
                ),
                title = "Titre de la vidéo",
                description = "Accroche éditoriale de la vidéo",
                tags = persistentListOf(
                    TagType.Label.Reverse(
                        value = LabelValue(value = "Nouvelle saison")
                    ),
                    TagType.Label.Default(
                        value = LabelValue(value = "Série comédie")
                    ),
                ),
                channels = persistentListOf(
                    MetaDataUiItem.Channel(
                        logo = ImageAccess.Res(
                            drawable = DiffusionLogos.FRANCE2.short,
                            contentDescription = LabelValue(
                                value = "France 2"
                            ),
                        ),
                    )
                ),
                progress = CardSquareImmersiveUiState.ProgressUiState(
                    progressBarType = ProgressBarType.Live.Round,
                    progression = 0.5f,
                    progressDescription = "de 12h30 à 16h30"
                ),
            ),
            CardSquareImmersiveUiState(null),
            CardSquareImmersiveUiState(null),
            CardSquareImmersiveUiState(null),
            CardSquareImmersiveUiState(null),
            CardSquareImmersiveUiState(null),
            CardSquareImmersiveUiState(null),
        ).map {
            // Item uuids are random on every call, so two built states never share item
            // identities.
            CarouselItem(
                uuid = UUID.randomUUID().toString(),
                content = it,
            )
        }.toImmutableList()
    )
}

/**
 * Builds nb identical placeholder cards under a fresh uuid with no key, defaulting to 5. nb = 0
 * yields an empty list, and a negative nb makes List throw IllegalArgumentException.
 */
fun carouselSquareImmersivePlaceholder(title: String? = null, nb: Int = 5): CarouselUiState.SquareImmersive {
    val uuid = UUID.randomUUID().toString()
    return CarouselUiState.SquareImmersive(
        uuid = uuid,
        title = title,
        placeholder = true,
        key = null,
        items = List(nb) {
            // Placeholder status is set at two levels: placeholder = true on the carousel state
            // and isPlaceholder = true on each card. Each card still carries the full sample
            // content.
            CarouselItem(
                uuid = UUID.randomUUID().toString(),
                content = CardSquareImmersiveUiState(
                    null,
                    image = ImageAccess.Url(
                        "https://www.images.example/image/logo-channel-2.png",
                    ),
                    title = "Titre de la vidéo",
                    description = "Accroche éditoriale de la vidéo",
                    tags = persistentListOf(
                        TagType.Label.Reverse(
                            value = LabelValue(value = "Nouvelle saison")
                        ),
                        TagType.Label.Default(
                            value = LabelValue(value = "Série comédie")
                        ),
                    ),
                    channels = persistentListOf(
                        MetaDataUiItem.Channel(
                            logo = ImageAccess.Res(
                                drawable = DiffusionLogos.FRANCE2.short,
                                contentDescription = LabelValue(
                                    value = "France 2"
                                ),
                            ),
                        )
                    ),
                    progress = CardSquareImmersiveUiState.ProgressUiState(
                        progressBarType = ProgressBarType.Live.Round,
                        progression = 0.5f,
                        progressDescription = "de 12h30 à 16h30"
                    ),
                    isPlaceholder = true,
                )
            )
        }.toImmutableList()
    )
}
