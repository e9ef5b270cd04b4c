package fr.telrobex.common.domain.repositories

import fr.telrobex.common.domain.Item

/**
 * Cancellation is its own case, so callers can tell it apart from a Result with empty lists.
 */
sealed class SearchResult {
    /**
     * Résultats de recherche, contenant les vidéos, les éléments et les collections.
     */
    data class Result(val videos: List<Item>, val items: List<Item>, val collections: List<Item.Collection>) : SearchResult()

    /**
     * Résultat de recherche en cas d'annulation de la requête de recherche
     */
    data object SearchCancelled : SearchResult()
}
