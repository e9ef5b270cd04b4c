/*
 * Builds feature and page labels from input, plus three fixed lists of key strings from other
 * enums' value fields.
 */
package fr.telrobex.tracking.models

import fr.telrobex.tracking.extensions.concatWithSeparator

/**
 * The label is appended unchanged, so "replay" gives "programme_cta_replay".
 */
fun getCtaProgramFeature(label: String) = "programme_cta_$label"

fun getCtaUnitFeature(label: String) = "unitaire_cta_$label"

/**
 * pageNumber is zero-based: 0 joins "etape" with "1" via concatWithSeparator.
 */
fun getPageTag(pageNumber: Int) = "etape".concatWithSeparator("${pageNumber + 1}")

val keptUpperScoreProperties = listOf(
    AdditionalPropertiesKeys.VIDEO_FACTORY_ID.value,
    PianoContextKeys.USER_ID.value
)

/**
 * Mixes enum values with the single literal "Deeplink".
 */
val excludedProperties = listOf(
    PianoNotificationKeys.SRC_PUSH.value,
    PianoNotificationKeys.SRC_MEDIUM.value,
    PianoNotificationKeys.SRC_CAMPAIGN.value,
    PianoNotificationKeys.SRC_ID_PUSH.value,
    PianoNotificationKeys.SRC_DATE_HEURE_OUVERTURE.value,
    "Deeplink",
    AdditionalPropertiesKeys.THEME_INTERESTS.value,
    AdditionalPropertiesKeys.SUB_THEME_INTERESTS.value
)

val dmpBasicKeys = listOf(
    AdditionalPropertiesKeys.CONTENT_TYPE.value,
    AdditionalPropertiesKeys.CONTENT_ID.value,
    AdditionalPropertiesKeys.HIGHLIGHT.value,
    PianoContextKeys.PAGE.value,
    PianoContextKeys.PAGE_TYPE.value
)
