/*
 * Gives composables a ResourcesProvider for the current Context, built once and rebuilt only when
 * LocalContext changes.
 */
@file:JvmName("ResourcesProviderKt")

package fr.telrobex.yatta.design.tv.helper

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext

@Composable
fun rememberResourcesProvider(): ResourcesProvider {
    val context = LocalContext.current
    return remember(context) {
        ResourcesProvider(context)
    }
}
