/*
 * Log text stating that the SDK config's pubnubKey is null.
 */
package com.melmetix.engagementsdk.reaction

internal val PubnubKeyNullLogOne
    get() = "SDk config pubnubKey is null"
