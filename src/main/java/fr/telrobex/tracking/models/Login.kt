/*
 * A login event whose properties start from the inherited additionalProperties. It adds the click
 * value and, through plusIfNotNull, the login status, feature and error message.
 */
package fr.telrobex.tracking.models

import fr.telrobex.tracking.extensions.plusIfNotNull
import fr.telrobex.tracking.extensions.slugify

data class Login(
    val event: PianoEventKeys,
    val click: PianoLoginEventKeys,
    val loginStatus: PianoLoginEventKeys? = null,
    val error: String? = null,
    val feature: String? = null
) : EventPage(event.value) {
    override fun buildAdditionalProperties(): Map<String, Any> {
        // click is non-null, so its value is always passed. slugify runs last, on the fully
        // combined map.
        return additionalProperties
            .plusIfNotNull(AdditionalPropertiesKeys.CLICK.value, click.value)
            .plusIfNotNull(
                AdditionalPropertiesKeys.LOGIN_STATUS.value,
                loginStatus?.value
            )
            .plusIfNotNull(AdditionalPropertiesKeys.FEATURE.value, feature)
            .plusIfNotNull(AdditionalPropertiesKeys.ERROR_MESSAGE.value, error).slugify()
    }
}
