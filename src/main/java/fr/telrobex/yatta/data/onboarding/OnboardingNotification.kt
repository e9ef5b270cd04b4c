/*
 * Serializable model of an onboarding notification; any field missing from the input stays null.
 */
package fr.telrobex.yatta.data.onboarding

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The button label and tag list are read from snake_case keys.
 */
@Serializable
data class OnboardingNotification(
    val title: String? = null,
    val description: String? = null,
    val annotation: String? = null,
    @SerialName("button_label") val buttonLabel: String? = null,
    @SerialName("airship_tag") val airshipTag: List<String>? = null
)
