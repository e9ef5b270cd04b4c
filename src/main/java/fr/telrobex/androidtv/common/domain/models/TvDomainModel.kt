/*
 * States a section load can report: in progress, failed, empty, or loaded sections.
 */
package fr.telrobex.androidtv.common.domain.models

import fr.telrobex.common.domain.Section

sealed interface TvDomainModel {
    data object Loading : TvDomainModel

    data object Error : TvDomainModel

    data object Empty : TvDomainModel

    data class Success(val items: List<Section>) : TvDomainModel
}
