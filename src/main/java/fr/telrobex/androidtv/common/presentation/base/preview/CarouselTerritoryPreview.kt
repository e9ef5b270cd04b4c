/*
 * Builds territory carousel states for previews: two fixed lists, one of overseas territories and
 * one of regions, plus a function for placeholder carousels. Each label is mapped into a
 * ButtonTerritoryUiState of the matching ButtonTerritoryType, wrapped in a CarouselItem with a
 * random UUID, and frozen as an immutable list.
 */
package fr.telrobex.androidtv.common.presentation.base.preview

import fr.telrobex.yatta.design.tv.model.CarouselItem
import fr.telrobex.yatta.design.tv.model.CarouselUiState
import fr.telrobex.yatta.design.tv.newdesign.components.button.territory.ButtonTerritoryType
import fr.telrobex.yatta.design.tv.newdesign.components.button.territory.ButtonTerritoryUiState
import kotlinx.collections.immutable.toImmutableList
import java.util.UUID

/**
 * The eleven overseas names become eleven items of type Overseas, in the listed order. The first
 * positional argument of each button state is left null.
 */
val carouselTerritoryOverseas = CarouselUiState.Territory(
    uuid = UUID.randomUUID().toString(),
    title = "Carousel territory overseas",
    originType = "playList",
    items =
        listOf(
            "Guadeloupe",
            "Guyane",
            "Martinique",
            "Mayotte",
            "Nouvelle-Calédonie",
            "Polynésie française",
            "Réunion",
            "Saint-Barthélemy",
            "Saint-Martin",
            "Saint-Pierre-et-Miquelon",
            "Wallis-et-Futuna",
        ).map { name ->
            CarouselItem(
                UUID.randomUUID().toString(),
                ButtonTerritoryUiState(
                    null,
                    label = name,
                    type = ButtonTerritoryType.Overseas,
                ),
            )
        }.toImmutableList(),
)

/**
 * This has the same shape as the overseas carousel, with thirteen names mapped to type Region. Its
 * UUIDs are drawn once, when it is initialized.
 */
val carouselTerritoryRegion = CarouselUiState.Territory(
    uuid = UUID.randomUUID().toString(),
    title = "Carousel territory region",
    originType = "playList",
    items =
        listOf(
            "Auvergne-Rhône-Alpes",
            "Bourgogne-Franche-Comté",
            "Bretagne",
            "Centre-Val de Loire",
            "Corse",
            "Grand Est",
            "Hauts-de-France",
            "Île-de-France",
            "Normandie",
            "Nouvelle-Aquitaine",
            "Occitanie",
            "Pays de la Loire",
            "Provence-Alpes-Côte d'Azur",
        ).map { name ->
            CarouselItem(
                UUID.randomUUID().toString(),
                ButtonTerritoryUiState(
                    null,
                    label = name,
                    type = ButtonTerritoryType.Region,
                ),
            )
        }.toImmutableList(),
)

/**
 * Unlike the fixed carousels, this one sets isPlaceholder and takes an optional title. For
 * example, nb = 3 with title "Régions" gives three placeholder buttons with empty labels under
 * that heading.
 */
fun carouselTerritoryRegionPlaceholder(
    nb: Int = 6,
    title: String? = null,
) = CarouselUiState.Territory(
    uuid = UUID.randomUUID().toString(),
    isPlaceholder = true,
    title = title,
    originType = null,
    items = List(nb) {
        // Each item draws its own UUID on every call. A negative nb throws from List(size).
        CarouselItem(
            UUID.randomUUID().toString(),
            ButtonTerritoryUiState(
                null,
                label = "",
                type = ButtonTerritoryType.Placeholder,
            ),
        )
    }.toImmutableList(),
)
