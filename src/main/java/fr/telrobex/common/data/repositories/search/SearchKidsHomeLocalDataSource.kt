/*
 * Extends InMemoryLocalDataSource with Section.Playlist as its value type and adds no members.
 */
package fr.telrobex.common.data.repositories.search

import fr.telrobex.common.data.common.datasource.InMemoryLocalDataSource
import fr.telrobex.common.domain.Section

class SearchKidsHomeLocalDataSource : InMemoryLocalDataSource<Section.Playlist>()
