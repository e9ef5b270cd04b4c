/*
 * Provides seven sample ButtonPlaybackUiState values for playback-button previews, each covering
 * one title variant. Only the resume and live samples set progress (0.5f); the rest leave it null,
 * and only the live sample sets isLive.
 */
package fr.telrobex.yatta.design.mobile.newdesign.components.buttonplayback

import androidx.compose.ui.tooling.preview.datasource.CollectionPreviewParameterProvider

/**
 * The last sample repeats its title twice to exercise long-text handling. The order here fixes
 * each sample's index, which other preview code appends to component keys.
 */
class ButtonPlaybackProvider : CollectionPreviewParameterProvider<ButtonPlaybackUiState>(
    listOf(
        // Premier épisode
        ButtonPlaybackUiState(
            title = "voir le premier épisode disponible",
            subtitle = "S1 E1 - Titre épisode",
            duration = "XX h XX min",
        ),

        // Reprendre
        ButtonPlaybackUiState(
            title = "reprendre",
            subtitle = "S1 E1 - Titre épisode",
            duration = "XX h XX min restantes",
            progress = 0.5f,
        ),

        // Dernière diffusion
        ButtonPlaybackUiState(
            title = "voir la dernière diffusion",
            subtitle = "S1 E1 - Titre épisode",
            duration = "XX h XX min",
        ),

        // Dernier épisode
        ButtonPlaybackUiState(
            title = "voir le dernier épisode",
            subtitle = "S1 E1 - Titre épisode",
            duration = "XX h XX min",
        ),

        // Épisode suivant
        ButtonPlaybackUiState(
            title = "voir l’épisode suivant",
            subtitle = "S1 E1 - Titre épisode",
            duration = "XX h XX min",
        ),

        // Live
        ButtonPlaybackUiState(
            title = "voir le direct",
            subtitle = "S1 E1 - Titre épisode",
            duration = "XX h XX min restantes",
            progress = .5f,
            isLive = true
        ),

        // Titre long
        ButtonPlaybackUiState(
            title = "voir le premier épisode disponible voir le premier épisode disponible",
            subtitle = "S1 E1 - Titre épisode",
            duration = "XX h XX min",
        ),
    ),
)
