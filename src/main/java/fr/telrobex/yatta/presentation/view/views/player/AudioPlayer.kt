package fr.telrobex.yatta.presentation.view.views.player

import androidx.compose.runtime.Composable

@Composable
fun AudioPlayer() {
}
