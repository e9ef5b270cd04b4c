/*
 * Helpers that build a call string in a StringBuilder and pass it to execute or executeString, so
 * callers can assemble scripts piece by piece.
 */
@file:JvmName("CallExecutorKt")

package io.dravoza.dna.core.js

inline fun CallExecutor.buildAndExecute(builderAction: StringBuilder.() -> Unit) {
    execute(StringBuilder().apply(builderAction).toString())
}

suspend inline fun CallExecutor.buildAndExecuteString(builderAction: StringBuilder.() -> Unit): String? {
    return executeString(StringBuilder().apply(builderAction).toString())
}
