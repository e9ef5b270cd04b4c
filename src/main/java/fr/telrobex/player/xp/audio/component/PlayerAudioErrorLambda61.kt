/*
 * Singleton Function0 whose invoke ignores every call and returns Unit.
 */
package fr.telrobex.player.xp.audio.component

// Empty callback.
internal object PlayerAudioErrorLambda61 : Function0<Unit> {
    override fun invoke() {}
}
