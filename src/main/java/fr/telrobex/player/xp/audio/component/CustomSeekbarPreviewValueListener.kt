/*
 * Float callback that prints each value it receives to standard output.
 */
package fr.telrobex.player.xp.audio.component

internal val CustomSeekbarPreviewValueListener: (Float) -> Unit = { value ->
    println("Nouvelle valeur : $value")
}
