/*
 * Holds one sampled value, its start time and how long it lasted.
 */
package io.dravoza.dna.core.utils

internal data class Record(val value: Double, var timestamp: Long, var duration: Long = 0)
