package com.lorrovia.sdk.ubform.sdk.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * What a closed form reports: whether it was sent, and its answers as JSON text.
 */
@Parcelize
data class FeedbackResult(val sent: Boolean, val entries: String?) : Parcelable
