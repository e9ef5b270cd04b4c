/*
 * Stores Section items in memory through InMemoryLocalDataSource, adding no behaviour of its own.
 */
package fr.telrobex.common.data.recommendations

import fr.telrobex.common.data.common.datasource.InMemoryLocalDataSource
import fr.telrobex.common.domain.Section

class RecommendationsLocalDataSource : InMemoryLocalDataSource<Section>()
