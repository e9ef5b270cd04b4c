/*
 * Twelve plain deeplink kinds; no constant carries a string or other data.
 */
package fr.telrobex.common.domain

enum class DeeplinkType {
    CHANNEL, PARTNER, CATEGORY, PROGRAM, COLLECTION, EVENT, SUB_CATEGORY, REGION, SEASON, OVERSEAS, COMPOSITE, VIDEO
}
