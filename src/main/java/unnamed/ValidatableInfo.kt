/*
 * Validation settings: a required flag plus optional actions for error, valid and edit events.
 */
package unnamed

data class ValidatableInfo(
        val isRequired: Boolean,
        override val onError: ValidationAction?,
        override val onValid: ValidationAction?,
        override val onEdit: ValidationAction?) : LayoutSource
