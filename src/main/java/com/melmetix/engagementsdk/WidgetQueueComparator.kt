/*
 * Compares two messages by priority, giving a negative, zero or positive result, so an ascending
 * sort puts lower priority values first.
 */
package com.melmetix.engagementsdk

import com.melmetix.realtime.RealTimeClientMessage

/**
 * Orders widget messages by their priority
 */
internal object WidgetQueueComparator : (RealTimeClientMessage, RealTimeClientMessage) -> Int {
    override fun invoke(
        o1: RealTimeClientMessage,
        o2: RealTimeClientMessage
    ): Int {
        return o1.priority compareTo o2.priority
    }
}
