/*
 * Reads a RandomAccessFile as text lines from its start, either lazily as a sequence or as just
 * the first line.
 */
package io.dravoza.dna.core.utils

import java.io.RandomAccessFile

//util for RandomAccessFile to build a kotlin-like sequence
internal fun RandomAccessFile.lineSequence() : Sequence<String> {
    return object : Sequence<String> {
        override fun iterator() = object : Iterator<String> {
            // Each new iterator rewinds to offset zero, so the sequence restarts from the top
            // every time it is iterated, and it moves the file's shared pointer.
            var nextLine = run {
                seek(0)
                readLine()
            }

            override fun hasNext() = nextLine != null

            override fun next() : String {
                val previous = nextLine
                nextLine = readLine()
                return previous!!
            }
        }
    }
}

internal fun RandomAccessFile.firstLine() : String {
    return run {
        seek(0)
        readLine()
    }
}
