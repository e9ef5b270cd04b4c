/*
 * Supplies a fixed set of poster-card states for Compose previews: buildPosters assembles the
 * list, and CardPosterProvider hands it to the preview tooling, which renders one preview per
 * entry in list order. The entries vary the poster type and which optional CardUi fields are set
 * (editorial tag, csa legal tag, diffusion logo, subtitle), so each combination can be checked by
 * eye.
 */
package fr.telrobex.yatta.design.mobile.newdesign.components.card.poster

import androidx.compose.ui.tooling.preview.datasource.CollectionPreviewParameterProvider
import fr.telrobex.yatta.design.mobile.newdesign.components.model.CardUi
import fr.telrobex.yatta.design.mobile.newdesign.components.tag.TagType
import fr.telrobex.yatta.newdesign.DiffusionLogos

/**
 * Eleven states in this order: two Video (fully filled, then title only), two Group (editorial and
 * logo, then title only), Live, two Article entries with the same title, Collection.Cinema, a
 * title-only Video, Audio with editorial and ExplicitContent, and Podcast, the only one that sets
 * contentSubTitle. Any field that is left out takes the default declared by CardUi.
 */
private fun buildPosters() = listOf(
    CardUiState.Poster(
        CardUi(
            contentTitle = "Titre de la vidéo sur 2 lignes max",
            editorial = TagType.Reverse("Label"),
            csa = TagType.Legal.Minus10,
            diffusionResId = DiffusionLogos.FRANCE2.long
        ),
        CardPosterType.Video
    ),
    CardUiState.Poster(
        CardUi(
            contentTitle = "Titre de la vidéo sur 2 lignes max"
        ),
        CardPosterType.Video
    ),
    CardUiState.Poster(
        CardUi(
            contentTitle = "Titre de la vidéo sur 2 lignes max",
            editorial = TagType.Reverse("Label"),
            diffusionResId = DiffusionLogos.FRANCE2.long
        ),
        CardPosterType.Group
    ),
    CardUiState.Poster(
        CardUi(
            contentTitle = "Titre de la vidéo sur 2 lignes max"
        ),
        CardPosterType.Group
    ),
    CardUiState.Poster(
        CardUi(
            contentTitle = "Titre du live sur 2 lignes max"
        ),
        CardPosterType.Live
    ),
    CardUiState.Poster(
        CardUi(
            contentTitle = "Titre du live sur 2 lignes max"
        ),
        CardPosterType.Article
    ),
    CardUiState.Poster(
        CardUi(
            contentTitle = "Titre du live sur 2 lignes max"
        ),
        CardPosterType.Article
    ),
    CardUiState.Poster(
        CardUi(
            contentTitle = "Exemple de Titre de collection sur 2 lignes max"
        ),
        CardPosterType.Collection.Cinema
    ),
    CardUiState.Poster(
        CardUi(
            contentTitle = "Titre de la vidéo sur 2 lignes max"
        ),
        CardPosterType.Video
    ),
    CardUiState.Poster(
        CardUi(
            contentTitle = "Titre de la vidéo sur 2 lignes max",
            editorial = TagType.Reverse("Label"),
            csa = TagType.Legal.ExplicitContent
        ),
        CardPosterType.Audio
    ),
    CardUiState.Poster(
        CardUi(
            contentTitle = "Titre de la vidéo sur 2 lignes max",
            contentSubTitle = "subtitle",
            editorial = TagType.Reverse("Label"),
            csa = TagType.Legal.ExplicitContent
        ),
        CardPosterType.Podcast
    )
)

/**
 * The list is built when the provider is constructed, and each entry's position sets the index its
 * preview gets, such as the _$index suffix in the Showkase component keys.
 */
class CardPosterProvider : CollectionPreviewParameterProvider<CardUiState.Poster>(buildPosters())
