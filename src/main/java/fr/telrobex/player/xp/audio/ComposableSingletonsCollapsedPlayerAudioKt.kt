/*
 * Holds three composable lambdas that each draw CollapsedPlayerAudio at full width with the same
 * image URL text, long program and track titles, primary background colour, a 0.75f value and four
 * empty callbacks. They differ only in the two boolean arguments and the error argument. Each is
 * built once, when the object is first used, and is then shared.
 */
package fr.telrobex.player.xp.audio

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import fr.telrobex.player.core.error.FtvPlayerError
import fr.telrobex.player.core.exception.FtvPlayerException
import fr.telrobex.player.ui.theme.PlayerColors

/**
 * The result of each composableLambdaInstance call is cast to Function2<Composer, Int, Unit>, and
 * that generic cast is not checked at runtime.
 */
@Suppress("UNCHECKED_CAST")
object `ComposableSingletons$CollapsedPlayerAudioKt` {
    /**
     * Passes false, then true, with a null error. The leading integer is the lambda's key, and
     * false marks it as untracked.
     */
    internal var lambda_1: Function2<Composer, Int, Unit> =
        composableLambdaInstance(
            1783277594,
            false,
            @Composable {
                CollapsedPlayerAudio(
                    Modifier.fillMaxWidth(), "imageUrl",
                    "Very very very very long program title",
                    "Very very very very very very very very long track title",
                    PlayerColors.Background.primary, false, true, 0.75f, null,
                    {
                        
                    }, {
                        
                    }, {
                        
                    }, {
                        
                    }
                )
            }) as Function2<Composer, Int, Unit>
    /**
     * Like lambda_1, but the two booleans are swapped to true, then false.
     */
    internal var lambda_2: Function2<Composer, Int, Unit> =
        composableLambdaInstance(
            1965281192,
            false,
            @Composable {
                CollapsedPlayerAudio(
                    Modifier.fillMaxWidth(), "imageUrl",
                    "Very very very very long program title",
                    "Very very very very very very very very long track title",
                    PlayerColors.Background.primary, true, false, 0.75f, null,
                    {
                        
                    }, {
                        
                    }, {
                        
                    }, {
                        
                    }
                )
            }) as Function2<Composer, Int, Unit>
    /**
     * Uses the same booleans as lambda_2, but passes an FtvPlayerException built from
     * NetworkAccessUnresolvedError, with a null second argument and a bare Exception, as the
     * error.
     */
    internal var lambda_3: Function2<Composer, Int, Unit> =
        composableLambdaInstance(
            -125489804,
            false,
            @Composable {
                CollapsedPlayerAudio(
                    Modifier.fillMaxWidth(), "imageUrl",
                    "Very very very very long program title",
                    "Very very very very very very very very long track title",
                    PlayerColors.Background.primary, true, false, 0.75f,
                    FtvPlayerException(FtvPlayerError.NetworkAccessUnresolvedError, null, Exception()),
                    {
                        
                    }, {
                        
                    }, {
                        
                    }, {
                        
                    }
                )
            }) as Function2<Composer, Int, Unit>
}
