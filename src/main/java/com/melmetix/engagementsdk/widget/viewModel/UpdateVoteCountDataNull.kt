/*
 * A lambda that yields a fixed message saying the quiz data is null.
 */
package com.melmetix.engagementsdk.widget.viewModel

internal val UpdateVoteCountDataNull : () -> Any = {
    "quiz data is null"
}
