/*
 * Orders seekbar segments by ascending left edge, and segments with equal left edges compare as
 * equal.
 */
package fr.telrobex.player.xp.audio.component

internal class SeekbarLeftComparator : Comparator<SeekbarSegment> {
    override fun compare(a: SeekbarSegment, b: SeekbarSegment): Int {
        return compareValues(a.left, b.left)
    }
}
