/*
 * Hashes the string's UTF-8 bytes with SHA-256 and returns the digest as 64 lowercase hex
 * characters.
 */
package fr.telrobex.player.util.extensions

import java.security.MessageDigest

@OptIn(ExperimentalStdlibApi::class)
private fun String.hashString(algorithm: String): String = MessageDigest
    .getInstance(algorithm)
    .digest(toByteArray())
    .toHexString()

fun String.toSha256(): String = hashString("SHA-256")
