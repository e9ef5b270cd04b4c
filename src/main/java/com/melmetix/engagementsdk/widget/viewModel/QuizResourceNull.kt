/*
 * A lambda that yields a fixed message saying the quiz resource is null.
 */
package com.melmetix.engagementsdk.widget.viewModel

internal val QuizResourceNull: () -> Any = {
    "Quiz resource is null"
}
