package com.melmetix.engagementsdk.widget.viewModel

/**
 * Callback that does nothing.
 */
internal object VoteAsyncNoOp : Function0<Unit> {
    /**
     * A single shared instance serves every caller needing an empty callback.
     */
    override fun invoke() = Unit
}
