/*
 * Builds sample CarouselUiState.SquareImmersive values for previews. One has a single fully filled
 * card followed by six cards built from a null argument. The other is a placeholder state with a
 * chosen number of identical filled cards, each flagged as a placeholder. Every call draws fresh
 * random UUIDs for the carousel and for each item. Each new state therefore has its own key, and
 * the carousel's saved selection, keyed on that uuid, starts again at 0.
 */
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
 * Only the first card carries an image, title, catch phrase, two tags, a channel meta and a live
 * round progress at 0.5 with its broadcast text. The other six pass a single null argument and
 * leave every other field to CardSquareImmersiveUiState's defaults.
 */
fun carouselSquareImmersive(): CarouselUiState.SquareImmersive {
    val uuid = UUID.randomUUID().toString()
    return CarouselUiState.SquareImmersive(
        uuid = uuid,
        title = "Section",
        originType = "playlist_mixed",
        items = listOf(
            CardSquareImmersiveUiState(
                image = ImageAccess.Url(
                    "https://www.images.example/image/logo-channel-2.png",
                ),
                title = "Titre de la vidéo",
                editorialCatchPhrase = "Accroche éditoriale de la vidéo",
                tags = persistentListOf(
                    TagType.Label.Reverse(
                        value = LabelValue(value = "Nouvelle saison")
                    ),
                    TagType.Label.Default(
                        value = LabelValue(value = "Série comédie")
                    ),
                ),
                metas = persistentListOf(
                    MetaDataUiItem.Channel(
                        icon = ImageAccess.Res(
                            res = DiffusionLogos.FRANCE2.short,
                            contentDescription = LabelValue(
                                value = "France 2"
                            ),
                        ),
                    )
                ),
                progress = CardSquareImmersiveUiState.ProgressUiState(
                    type = ProgressBarType.Live.Round,
                    progress = 0.5f,
                    broadcastRangeText = "de 12h30 à 16h30"
                ),
            ),
            CardSquareImmersiveUiState(null),
            CardSquareImmersiveUiState(null),
            CardSquareImmersiveUiState(null),
            CardSquareImmersiveUiState(null),
            CardSquareImmersiveUiState(null),
            CardSquareImmersiveUiState(null),
        ).map {
            // Each card is wrapped with its own random uuid before the list is made immutable, so
            // the seven items keep distinct identities even where the six null-built contents look
            // alike.
            CarouselItem(
                uuid = UUID.randomUUID().toString(),
                content = it,
            )
        }.toImmutableList()
    )
}

/**
 * isPlaceholder is set both on the carousel and on every card. originType is null and title
 * defaults to null, so a call with no arguments gives an untitled carousel of 5 cards.
 */
fun carouselSquareImmersivePlaceholder(title: String? = null, nb: Int = 5): CarouselUiState.SquareImmersive {
    val uuid = UUID.randomUUID().toString()
    return CarouselUiState.SquareImmersive(
        uuid = uuid,
        title = title,
        isPlaceholder = true,
        originType = null,
        items = List(nb) {
            // List(nb) builds nb cards with the same sample content, each under a new uuid. nb = 0
            // gives an empty carousel, and a negative nb makes List throw
            // IllegalArgumentException.
            CarouselItem(
                uuid = UUID.randomUUID().toString(),
                content = CardSquareImmersiveUiState(
                    image = ImageAccess.Url(
                        "https://www.images.example/image/logo-channel-2.png",
                    ),
                    title = "Titre de la vidéo",
                    editorialCatchPhrase = "Accroche éditoriale de la vidéo",
                    tags = persistentListOf(
                        TagType.Label.Reverse(
                            value = LabelValue(value = "Nouvelle saison")
                        ),
                        TagType.Label.Default(
                            value = LabelValue(value = "Série comédie")
                        ),
                    ),
                    metas = persistentListOf(
                        MetaDataUiItem.Channel(
                            icon = ImageAccess.Res(
                                res = DiffusionLogos.FRANCE2.short,
                                contentDescription = LabelValue(
                                    value = "France 2"
                                ),
                            ),
                        )
                    ),
                    progress = CardSquareImmersiveUiState.ProgressUiState(
                        type = ProgressBarType.Live.Round,
                        progress = 0.5f,
                        broadcastRangeText = "de 12h30 à 16h30"
                    ),
                    isPlaceholder = true,
                )
            )
        }.toImmutableList()
    )
}
