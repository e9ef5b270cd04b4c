/*
 * Entry composable that passes the launch intent and the modifier straight to MainScreen.
 */
package fr.telrobex.yatta.presentation.newui

import android.content.Intent

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun TelroBexApp(intent: Intent, modifier: Modifier = Modifier) {
    MainScreen(intent, modifier)
}
