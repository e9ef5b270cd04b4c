/*
 * Describes a call-to-action's visibility, optional icon, label, type and optional path.
 */
package unnamed

data class NewCtaConfig(
    val isVisible: Boolean,
    val icon: Int?,
    val label: String,
    val type: CtaType,
    val path: String? = null
)
