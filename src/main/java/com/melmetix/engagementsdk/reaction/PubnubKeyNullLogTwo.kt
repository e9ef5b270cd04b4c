/*
 * Same text as PubnubKeyNullLogOne, stating the config's pubnubKey is null.
 */
package com.melmetix.engagementsdk.reaction

internal val PubnubKeyNullLogTwo
    get() = "SDk config pubnubKey is null"
