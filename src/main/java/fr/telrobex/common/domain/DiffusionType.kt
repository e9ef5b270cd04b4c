/*
 * Three diffusion kinds, each holding its lowercase string form in type.
 */
package fr.telrobex.common.domain

enum class DiffusionType(val type: String) {
    CHANNEL("channel"), LIVE("live"), PARTNER("partner")
}
