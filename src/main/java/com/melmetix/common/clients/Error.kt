/*
 * Holds an error's type and message, plus an optional client message id.
 */
package com.melmetix.common.clients

data class Error(
    val type: String,
    val message: String,
    val clientMessageId: String?
)
