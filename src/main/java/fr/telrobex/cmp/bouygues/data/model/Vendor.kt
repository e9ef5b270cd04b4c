/*
 * Common type for both vendor models, exposing the purposes that the consent checks read.
 */
package fr.telrobex.cmp.bouygues.data.model

interface Vendor {
    val purposes: List<IabPurpose>
}
