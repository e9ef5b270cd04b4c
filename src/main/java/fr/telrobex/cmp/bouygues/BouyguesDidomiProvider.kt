/*
 * Supplies no Didomi instance: both the suspending and the plain getter return null.
 */
package fr.telrobex.cmp.bouygues

import fr.telrobex.cmp.DidomiProvider

class BouyguesDidomiProvider : DidomiProvider {
    override suspend fun provideReadyDidomi(): Any? = null

    override fun getReadyDidomi(): Any? = null
}
