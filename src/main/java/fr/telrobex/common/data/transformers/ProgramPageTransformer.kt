/*
 * Builds the domain program page with its meta fields from the JSON program page in a single
 * constructor call. Images and actions go through the injected transformers, and palmares,
 * countries and sub-categories go through the inherited JsonTransformer helpers.
 */
package fr.telrobex.common.data.transformers

import fr.telrobex.common.data.models.JsonPageWithTabs
import fr.telrobex.common.data.models.mapToMarker
import fr.telrobex.common.domain.PageWithTabs
import fr.telrobex.common.domain.Tab
import fr.telrobex.common.domain.TrackingMarker
import unnamed.ProgramLinkMapper

/**
 * Turns the program page with tabs of the phone View program pages; its other helpers come from
 * JsonTransformer.
 */
class ProgramPageTransformer(
    private val imageTransformer: JsonImageTransformer,
    private val tabTransformer: JsonTabTransformer,
    private val actionTransformer: JsonActionTransformer
) : JsonTransformer() {

    fun transform(page: JsonPageWithTabs.JsonProgramPage): PageWithTabs.ProgramWithMeta =
        PageWithTabs.ProgramWithMeta(
            id = page.id,
            label = page.label,
            collections = page.collections.map { Tab(it.label, Tab.TabType.valueOf(it.type.name)) },
            actions = actionTransformer.getActions(page.actions),
            path = page.path,
            headlineTitle = page.headlineTitle,
            description = page.description,
            images = imageTransformer.getImages(page.images),
            isSponsored = page.isSponsored ?: false,
            channelPath = page.channelPath,
            partnerPath = page.partnerPath,
            isSeason = page.seasonNumber != null,
            seasonNumber = page.seasonNumber,
            numberOfSeasons = page.numberOfSeasons,
            broadcastBox = page.broadcastBox,
            synopsis = page.synopsis,
            background = imageTransformer.getImages(page.images),
            isDownloadable = page.downloadable,
            subCategories = extractSubCategories(page.subCategories).map { it.label },
            productionYear = page.productionYear,
            productionCountries = buildProductionCountries(page.productionCountries),
            numberOfEpisodes = page.numberOfEpisodes,
            prime = isPrime(page.palmares),
            marker = TrackingMarker(page.marker.level2, page.marker.label, page.marker.indicators, page.marker.customVariables),
            markerPiano = page.markerPiano?.mapToMarker(),
            primesList = buildPrimeList(page.palmares),
            casting = page.casting,
            scenarists = page.scenarists,
            director = page.director,
            producer = page.producer,
            productionCompany = page.productionCompany,
            programLink = page.link?.url.orEmpty(),
            programType = ProgramLinkMapper.map(page.link?.type),
            callToAction = page.callToAction,
            callToActionUrl = page.callToActionUrl,
        )
}
