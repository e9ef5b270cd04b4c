/*
 * Models the user's consent as three flags, with fixed cases for all refused and all accepted and
 * CustomCmp for any mix.
 */
package fr.telrobex.yatta.presentation.internal.utils

sealed class CmpAnalytics(
    open val audienceMeasurement: Boolean,
    open val targetedAdvertising: Boolean,
    open val customContent: Boolean = false,
) {

    object AllRefusedCmp : CmpAnalytics(
        audienceMeasurement = false,
        targetedAdvertising = false,
        customContent = false
    )

    object AllAcceptedCmp : CmpAnalytics(
        audienceMeasurement = true,
        targetedAdvertising = true,
        customContent = true
    )

    /**
     * customContent is overridden here, so callers read this value, not the default false that
     * goes to the base constructor.
     */
    data class CustomCmp(
        override val audienceMeasurement: Boolean,
        override val targetedAdvertising: Boolean,
        override val customContent: Boolean = false,
    ) : CmpAnalytics(
        audienceMeasurement = audienceMeasurement,
        targetedAdvertising = targetedAdvertising,
    )
}
