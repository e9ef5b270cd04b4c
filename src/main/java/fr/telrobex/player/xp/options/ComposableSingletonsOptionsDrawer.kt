/*
 * Keeps four composable lambdas that each call OptionsDrawer with the plain Modifier and a
 * distinct pair of boolean flags, so together they cover all four true/false combinations. Each
 * one passes, as its last argument, its own empty Modifier-taking lambda, which ignores the
 * Modifier and draws nothing.
 */
package fr.telrobex.player.xp.options

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

object `ComposableSingletons$OptionsDrawerKt` {
    internal val lambda_1: @Composable (Modifier) -> Unit = @Composable { _ ->
    }

    /**
     * Passes the flags false then true. Lambdas 4, 6 and 8 pass true/true, false/false and
     * true/false.
     */
    internal val lambda_2: @Composable () -> Unit = @Composable {
        OptionsDrawer(
            Modifier,
            false,
            true,
            lambda_1
        )
    }

    internal val lambda_3: @Composable (Modifier) -> Unit = { _ ->
    }

    internal val lambda_4: @Composable () -> Unit = @Composable {
        OptionsDrawer(
            Modifier,
            true,
            true,
            lambda_3
        )
    }

    internal val lambda_5: @Composable (Modifier) -> Unit = { _ ->
    }

    internal val lambda_6: @Composable () -> Unit = @Composable {
        OptionsDrawer(
            Modifier,
            false,
            false,
            lambda_5
        )
    }

    internal val lambda_7: @Composable (Modifier) -> Unit = { _ ->
    }

    internal val lambda_8: @Composable () -> Unit = @Composable {
        OptionsDrawer(
            Modifier,
            true,
            false,
            lambda_7
        )
    }
}
