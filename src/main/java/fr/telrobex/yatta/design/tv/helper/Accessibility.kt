/*
 * Tracks whether TalkBack is running and exposes that as Compose state. isTalkbackEnabled looks
 * for an enabled spoken-feedback service whose process name is the TalkBack package. The
 * composable seeds its state from that check and listens to the accessibility manager's global
 * enabled flag. When the flag changes, it runs the check again.
 */
package fr.telrobex.yatta.design.tv.helper

import android.accessibilityservice.AccessibilityServiceInfo
import android.annotation.SuppressLint
import android.content.Context
import android.view.accessibility.AccessibilityManager
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue

const val TALKBACK_PACKAGE = "com.google.android.marvin.talkback"

fun isTalkbackEnabled(accessibilityManager: AccessibilityManager?): Boolean =
    accessibilityManager
        ?.getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_SPOKEN)
        ?.any { it.resolveInfo.serviceInfo.processName == TALKBACK_PACKAGE } ?: false

@SuppressLint("ServiceCast")
@Composable
fun Context.collectIsTalkbackEnabledAsState(): State<Boolean> {
    val accessibilityManager =
        getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager?

    val talkbackEnabledState = remember {
        mutableStateOf(isTalkbackEnabled(accessibilityManager))
    }

    val currentState = accessibilityManager?.isEnabled ?: false
    var enabledState by remember {
        mutableStateOf(currentState)
    }

    val accessibilityStateChangeListener = remember {
        AccessibilityManager.AccessibilityStateChangeListener {
            enabledState = it
        }
    }

    // This runs on every recomposition with the same remembered listener; removal happens once,
    // when the DisposableEffect below is disposed.
    accessibilityManager?.addAccessibilityStateChangeListener(accessibilityStateChangeListener)

    DisposableEffect(accessibilityManager) {
        onDispose {
            accessibilityManager?.removeAccessibilityStateChangeListener(
                accessibilityStateChangeListener
            )
        }
    }

    // Keyed on the flag, so the service query runs only when enabledState changes; when the flag
    // turns false, the state becomes false without any query.
    LaunchedEffect(enabledState) {
        talkbackEnabledState.value =
            if (enabledState) isTalkbackEnabled(accessibilityManager) else false
    }

    return talkbackEnabledState
}
