/*
 * Returns a fixed text stating that the program gamification profile is null.
 */
package com.melmetix.engagementsdk.widget.viewModel

import kotlin.jvm.functions.Function0

private object FollowupProgramProfileNullMessage : Function0<String?> {
    override fun invoke(): String? = "Program Gamification profile is null"
}
