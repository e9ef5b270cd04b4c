package com.lorrovia.sdk.ubform.sdk.form.model

import androidx.annotation.FontRes

/**
 * The font resource the forms are drawn with.
 */
data class UbFonts(@FontRes val font: Int)
