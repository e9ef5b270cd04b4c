/*
 * Builds lazy sequences from a suspending block, with SequenceBuilderIterator as both the
 * coroutine's receiver and its completion.
 */
package unnamed

import kotlin.coroutines.intrinsics.createCoroutineUnintercepted

internal fun <T : Any> buildIterator(block: suspend SequenceScope<T>.() -> Unit): Iterator<T> =
    SequenceBuilderIterator<T>().apply { nextStep = block.createCoroutineUnintercepted(receiver = this, completion = this) }

/**
 * Each iterator() call starts a fresh coroutine, rerunning block from the start.
 */
internal fun <T : Any> buildSequence(block: suspend SequenceScope<T>.() -> Unit): Sequence<T> = object : Sequence<T> {
    override fun iterator(): Iterator<T> = buildIterator(block)
}
