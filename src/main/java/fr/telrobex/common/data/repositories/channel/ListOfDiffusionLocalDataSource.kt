/*
 * In-memory store for lists of diffusion items, adding nothing to the generic source.
 */
package fr.telrobex.common.data.repositories.channel

import fr.telrobex.common.data.common.datasource.InMemoryLocalDataSource
import fr.telrobex.common.domain.Item

class ListOfDiffusionLocalDataSource : InMemoryLocalDataSource<List<Item.Diffusion>>()
