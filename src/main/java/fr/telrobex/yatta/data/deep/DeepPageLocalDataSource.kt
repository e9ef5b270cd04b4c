package fr.telrobex.yatta.data.deep

import fr.telrobex.common.data.common.datasource.InMemoryLocalDataSource
import fr.telrobex.common.domain.Contents

/**
 * Handles [Contents.ContentPage] deep pages in memory.
 */
class DeepPageLocalDataSource : InMemoryLocalDataSource<Contents.ContentPage>()
