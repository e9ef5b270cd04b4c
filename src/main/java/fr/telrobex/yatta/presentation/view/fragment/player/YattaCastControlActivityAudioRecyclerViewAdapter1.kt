/*
 * Wraps a receiver as a two-argument Long function that forwards to its onSubtitleTrackSelected;
 * invoke throws ClassCastException unless the receiver is a YattaCastControlActivity.
 */
package fr.telrobex.yatta.presentation.view.fragment.player

import kotlin.jvm.internal.FunctionReferenceImpl

internal class YattaCastControlActivityAudioRecyclerViewAdapter1(receiver: Any) : FunctionReferenceImpl(
    2,
    receiver, YattaCastControlActivity::class.java, "onSubtitleTrackSelected", "onSubtitleTrackSelected(JJ)V", 0
), Function2<Long, Long, Any?> {
    override fun invoke(p1: Long, p2: Long) {
        (this.receiver as YattaCastControlActivity).onSubtitleTrackSelected(p1, p2)
    }
}
