/*
 * HTTP verbs a request can be sent with.
 */
package com.npaw.shared.core

enum class HttpMethod {
    GET,
    POST
}
