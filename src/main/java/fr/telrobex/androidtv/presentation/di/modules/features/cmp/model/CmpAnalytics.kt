/*
 * Models consent choices as three flags: two fixed presets set every flag to true or every flag to
 * false, and a data class carries any mix.
 */
package fr.telrobex.androidtv.presentation.di.modules.features.cmp.model

sealed class CmpAnalytics(
    open val audienceMeasurement: Boolean,
    open val targetedAdvertising: Boolean,
    open val customContent: Boolean = false
) {

    /**
     * customContent defaults to false when omitted, so CustomCmp(true, true) differs from
     * AllAcceptedCmp.
     */
    data class CustomCmp(
        override val audienceMeasurement: Boolean,
        override val targetedAdvertising: Boolean,
        override val customContent: Boolean = false
    ) : CmpAnalytics(audienceMeasurement, targetedAdvertising, customContent)
    data object AllAcceptedCmp : CmpAnalytics(audienceMeasurement = true, targetedAdvertising = true, customContent = true)
    data object AllRefusedCmp : CmpAnalytics(audienceMeasurement = false, targetedAdvertising = false, customContent = false)
}
