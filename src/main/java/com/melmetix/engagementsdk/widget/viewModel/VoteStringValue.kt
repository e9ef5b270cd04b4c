/*
 * Wraps a string, so invoking it returns that string unchanged.
 */
package com.melmetix.engagementsdk.widget.viewModel

internal class VoteStringValue(private val value: String) : () -> Any {
        override fun invoke() = value
    }
