/*
 * Holds five composable lambdas, each built once when the object is first accessed and then shared
 * by every caller. Four wrap MainController1 through MainController4, and the fifth calls
 * MainController with fixed arguments. Each is exposed as a function of a Composer and an Int.
 */
package fr.telrobex.player.xp.audio.component

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier

/**
 * The generic cast of each composableLambdaInstance result to Function2 cannot be checked at
 * runtime.
 */
@Suppress("UNCHECKED_CAST")
object `ComposableSingletons$MainControllerKt` {
    internal val lambda_1: Function2<Composer, Int, Unit> =
        composableLambdaInstance(
            126152036,
            false,
            MainController1
        ) as Function2<Composer, Int, Unit>

    internal val lambda_2: Function2<Composer, Int, Unit> =
        composableLambdaInstance(
            -223964281,
            false,
            MainController2
        ) as Function2<Composer, Int, Unit>

    internal val lambda_3: Function2<Composer, Int, Unit> =
        composableLambdaInstance(
            -1036777597,
            false,
            MainController3
        ) as Function2<Composer, Int, Unit>

    internal val lambda_4: Function2<Composer, Int, Unit> =
        composableLambdaInstance(
            389333697,
            false,
            MainController4
        ) as Function2<Composer, Int, Unit>

    internal val lambda_5: Function2<Composer, Int, Unit> =
        composableLambdaInstance(
        1423148182,
        false,
        @Composable {
            // Passes null for four values, PLAY as the button state, false for three flags and
            // empty callbacks for all seven actions.
            MainController(
                Modifier,
                null,
                null,
                null,
                null,
                PlaybackButtonState.PLAY,
                false,
                false,
                false,
                {},
                {},
                {},
                {},
                {},
                {},
                {}
        )
        }
    ) as Function2<Composer, Int, Unit>

}
