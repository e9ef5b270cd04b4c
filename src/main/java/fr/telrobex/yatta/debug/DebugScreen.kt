package fr.telrobex.yatta.debug

import androidx.compose.ui.Modifier

// Empty stand-in: this flavor has no debug screen.
class DebugScreen(modifier: Modifier = Modifier)
