/*
 * Describes a switchable feature: an id, a display name and a default state.
 */
package fr.telrobex.yatta.commonfeatures.featureflip.data.models

interface Feature {
    val id: String
    val displayName: String
    val defaultValue: Boolean
}
