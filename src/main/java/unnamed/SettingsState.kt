/*
 * Plain mutable holder for a settings index, label, enabled flag and optional text.
 */
package unnamed

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
class SettingsState {
   var index: Int = 0
   val label: String = ""
   var isEnabled: Boolean = false
   var text: String? = null
}
