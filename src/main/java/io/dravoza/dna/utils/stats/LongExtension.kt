/*
 * Turns a Long into an endless sequence that repeats that value.
 */
package io.dravoza.dna.utils.stats

import kotlin.sequences.Sequence

fun Long.toFixSequence(): Sequence<Long> = generateSequence { this }
