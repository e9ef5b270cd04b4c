/*
 * Picks the header mapper that matches the concrete kind of an Item and returns that mapper's
 * header state. Each injected mapper handles exactly one subtype.
 */
package fr.telrobex.androidtv.common.presentation.base.header.mapper

import fr.telrobex.androidtv.common.presentation.base.header.VideoPageUiState
import fr.telrobex.common.domain.Item

class MetadataHeaderMapper(
    private val articleMapper: MetadataHeaderArticleMapper,
    private val collectionMapper: MetadataHeaderCollectionMapper,
    private val eventMapper: MetadataHeaderEventMapper,
    private val programMapper: MetadataHeaderProgramMapper,
    private val integralMapper: MetadataHeaderIntegralMapper,
    private val unitaireMapper: MetadataHeaderUnitaireMapper,
    private val fluxMapper: MetadataHeaderFluxMapper,
) {

    /**
     * Any Item subtype not listed here yields null, so callers must cope with an item that has no
     * header.
     */
    fun map(item: Item): VideoPageUiState? = when (item) {
        is Item.Article -> articleMapper.map(item)
        is Item.Collection -> collectionMapper.map(item)
        is Item.Event -> eventMapper.map(item)
        is Item.Program -> programMapper.map(item)
        is Item.Integral -> integralMapper.map(item)
        is Item.Unitaire -> unitaireMapper.map(item)
        is Item.Flux -> fluxMapper.map(item)
        else -> null
    }
}
