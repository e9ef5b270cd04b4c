/*
 * Compares chat messages for list diffing and formats reaction counts for display.
 */
package com.melmetix.engagementsdk.chat

import androidx.recyclerview.widget.DiffUtil

import com.melmetix.engagementsdk.publicapis.MelmeTixChatMessage

import java.util.Locale

import kotlin.math.ln
import kotlin.math.pow

/**
 * Two messages count as the same item when their ids match, so a changed message updates its row
 * instead of being replaced.
 */
internal val diffChatMessage = object : DiffUtil.ItemCallback<MelmeTixChatMessage>() {
    override fun areItemsTheSame(
        oldItem: MelmeTixChatMessage,
        newItem: MelmeTixChatMessage
    ): Boolean = oldItem.id == newItem.id

    // Only the text and nickname are compared, so changes to other fields don't make the list
    // rebind the row.
    override fun areContentsTheSame(
        oldItem: MelmeTixChatMessage,
        newItem: MelmeTixChatMessage
    ): Boolean =
        oldItem.message == newItem.message && oldItem.nickname == newItem.nickname
}

// Shortens counts of 1000 and more to one decimal with a unit suffix, e.g. 1.5k
fun formatReactionCount(count: Int): String {
    if (count < 1000) return "" + count
    // Picks the power of a thousand, so 1500 gives exp 1 and prints 1.5k, while 2,500,000 gives
    // exp 2 and prints 2.5M.
    val exp = (ln(count.toDouble()) / ln(1000.0)).toInt()
    return String.format(
        Locale.getDefault(),
        "%.1f%c",
        count / 1000.0.pow(exp.toDouble()),
        "kMGTPE"[exp - 1]
    )
}
