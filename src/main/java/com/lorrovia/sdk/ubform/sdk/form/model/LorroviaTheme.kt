package com.lorrovia.sdk.ubform.sdk.form.model

/**
 * The look of the feedback forms: fonts and, if given, the accent colour.
 */
data class LorroviaTheme(val fonts: UbFonts?, val accentColor: Int?)
