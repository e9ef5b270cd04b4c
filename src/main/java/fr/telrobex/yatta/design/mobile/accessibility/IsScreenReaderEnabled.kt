/*
 * Exposes whether touch exploration is on as Compose state that stays current. The state is seeded
 * from the manager's value at first composition. A listener registered while the composable stays
 * in composition then updates it, and the listener is removed on dispose.
 */
package fr.telrobex.yatta.design.mobile.accessibility

import android.content.Context
import android.view.accessibility.AccessibilityManager

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext

@Composable
fun rememberScreenReaderEnabled(): State<Boolean> {
	val context = LocalContext.current
	val manager = remember {
		context.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
	}
	val state = remember { mutableStateOf(manager.isTouchExplorationEnabled) }

	// Keyed on the remembered manager, so the listener is registered once for the composable's
	// lifetime in composition.
	DisposableEffect(manager) {
		val listener = AccessibilityManager.TouchExplorationStateChangeListener { enabled ->
			state.value = enabled
		}
		manager.addTouchExplorationStateChangeListener(listener)
		onDispose { manager.removeTouchExplorationStateChangeListener(listener) }
	}

	return state
}
