package unnamed

/**
 * Represents the user's choice for each consent. The boolean indicate if the consent is accepted or not.
 * Note that if [AllAccepted] means that [targetedAdvertising], [audienceMeasurement] and [customContent]
 * are true.
 */
sealed class ConsentChoice(
    open val audienceMeasurement: Boolean,
    open val targetedAdvertising: Boolean,
    open val customContent: Boolean = false
) {

    object AllAccepted : ConsentChoice(
        audienceMeasurement = true,
        targetedAdvertising = true,
        customContent = true
    )

    object NoneAccepted : ConsentChoice(
        audienceMeasurement = false,
        targetedAdvertising = false,
        customContent = false
    )

    /**
     * All three properties are overridden, so these getters return the values passed here. The
     * base customContent default of false is never what callers read.
     */
    data class CustomCmp(
        override val audienceMeasurement: Boolean,
        override val targetedAdvertising: Boolean,
        override val customContent: Boolean
    ) : ConsentChoice(audienceMeasurement, targetedAdvertising)
}
