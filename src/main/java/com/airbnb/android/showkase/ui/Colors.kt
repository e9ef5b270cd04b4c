package com.airbnb.android.showkase.ui

import androidx.compose.ui.graphics.Color

/**
 * Background color of the Showkase UI
 */
internal val SHOWKASE_COLOR_BACKGROUND = Color(0xFFE1E1E1)
