/*
 * Holds four composable lambdas in one object, so each is built once when the object initializes
 * and is then reused. Each wraps a singleton body through composableLambdaInstance and is cast to
 * a function of Composer and Int.
 */
package fr.telrobex.player.xp.audio

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

// Shared composable lambda instances for the expanded audio player
@Suppress("UNCHECKED_CAST")
object `ComposableSingletons$ExpandedPlayerAudioKt` {
    /**
     * The first argument is the lambda's key and false turns off tracking. The cast is unchecked,
     * which the Suppress annotation covers.
     */
    internal val lambda_1: (Composer, Int) -> Unit = composableLambdaInstance(
        -1092469946, false, `ComposableSingletons$ExpandedPlayerAudioKt$1`.INSTANCE
    ) as (Composer, Int) -> Unit

    internal val lambda_2: (Composer, Int) -> Unit = composableLambdaInstance(
        -1889416582, false, `ComposableSingletons$ExpandedPlayerAudioKt$2`.INSTANCE
    ) as (Composer, Int) -> Unit

    internal val lambda_3: (Composer, Int) -> Unit = composableLambdaInstance(
        841321620, false, `ComposableSingletons$ExpandedPlayerAudioKt$3`.INSTANCE
    ) as (Composer, Int) -> Unit

    internal val lambda_4: (Composer, Int) -> Unit = composableLambdaInstance(
        -1544809165, false, `ComposableSingletons$ExpandedPlayerAudioKt$4`.INSTANCE
    ) as (Composer, Int) -> Unit
}
