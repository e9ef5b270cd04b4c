package com.melmetix.chat.utils

// HTML entities mapped to the characters they stand for
private val encodeMap = hashMapOf("&amp;" to "&", "&lt;" to "<", "&gt;" to ">", "&quot;" to "\"", "&#47;" to "/")

/**
 * Replaces each listed HTML entity with its character; other entities stay unchanged.
 */
fun String.decodeTextMessage(): String {
    var text: String = this
    encodeMap.forEach { encoded ->
        text = text.replace(encoded.key,encoded.value)
    }
    return text
}
