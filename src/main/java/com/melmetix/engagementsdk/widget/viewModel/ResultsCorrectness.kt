/*
 * Supplies, on invoke, a quiz-result message carrying the isUserCorrect flag given at
 * construction.
 */
package com.melmetix.engagementsdk.widget.viewModel

internal class ResultsCorrectness(private val isUserCorrect: Boolean) : () -> Any {
            override fun invoke() =
                "Quiz View ,showing result isUserCorrect:$isUserCorrect"

        }
