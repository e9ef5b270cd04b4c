/*
 * Two-valued enum that separates overseas from metropolitan regions, passed to region lookups.
 */
package fr.telrobex.common.domain.repositories

enum class RegionLocation {
    OVERSEAS,
    METROPOLITAN
}
