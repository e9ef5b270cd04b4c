/*
 * Static composition local supplying a ModelEqualityDelegate, falling back to
 * ModelEqualityDelegate.Default when no provider is set.
 */
package unnamed

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf

val local: ProvidableCompositionLocal<ModelEqualityDelegate> = staticCompositionLocalOf { ModelEqualityDelegate.Default }
