/*
 * Padding steps in multiples of a 4 dp base unit.
 */
package com.airbnb.android.showkase.ui

import androidx.compose.ui.unit.dp

internal val padding1x = 4.dp
internal val padding2x = 8.dp
internal val padding4x = 16.dp
internal val padding8x = 32.dp
