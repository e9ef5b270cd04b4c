/*
 * Groups a search's result sections under a title, which may be omitted.
 */
package fr.telrobex.yatta.domain.search.model

import fr.telrobex.yatta.domain.section.Section

data class SearchResult(val contents: List<Section>, val title: String = "")
