/*
 * Keeps one LoginRouter per NavController across recompositions, making a new one only when the
 * controller changes.
 */
@file:JvmName("LoginRouterKt")

package fr.telrobex.login.core.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavController

@Composable
internal fun rememberLoginRouter(
    navController: NavController
): LoginRouter = remember(navController) {
    LoginRouter(navController)
}
