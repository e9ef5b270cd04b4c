/*
 * Holds three composable lambdas that each fill their bounds with solid blue. Because they live in
 * an object, each lambda is created once and the same instance is reused.
 */
package fr.telrobex.yatta.design.tv.newdesign.components.border

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

internal object ComposableSingletonsBorderWithGradient {
    @JvmField
    val firstBlueBoxContent: @Composable () -> Unit = {
        Box(modifier = Modifier.fillMaxSize().background(Color.Blue))
    }

    @JvmField
    val secondBlueBoxContent: @Composable () -> Unit = {
        Box(modifier = Modifier.fillMaxSize().background(Color.Blue))
    }

    @JvmField
    val thirdBlueBoxContent: @Composable () -> Unit = {
        Box(modifier = Modifier.fillMaxSize().background(Color.Blue))
    }
}
