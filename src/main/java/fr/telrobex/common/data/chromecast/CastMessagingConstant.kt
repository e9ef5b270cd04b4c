/*
 * Maps each cast messaging constant to its string: a custom cast channel namespace, event message
 * names and an active-tracks prefix.
 */
package fr.telrobex.common.data.chromecast

enum class CastMessagingConstant(val message: String) {
	START_ADS_SESSION("startOfAdd"),
	END_ADS_SESSION("endOfAdd"),
	USER_BACK_PRESS("userBackPressed"),
	USER_END_CAST_CONTEXT("userEndCastContext"),
	NAMESPACE("urn:x-cast:fr.telrobex"),
	ACTIVE_TRACKS_ID_PREFIX("activeTracks=")
}
