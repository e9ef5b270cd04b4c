/*
 * Holds lists of playlist sections in memory through the in-memory data source base class.
 */
package fr.telrobex.common.data.repositories.channel

import fr.telrobex.common.data.common.datasource.InMemoryLocalDataSource
import fr.telrobex.common.domain.Section

class ChannelsLocalDataSource: InMemoryLocalDataSource<List<Section.Playlist>>()
