/*
 * Holds boolean flags and two optional integers; every property defaults to false or null, so
 * callers name only what they change.
 */
package fr.telrobex.yatta.design.compose

data class CtaConfig(
   val isArticle: Boolean = false,
   val isResultEnable: Boolean = false,
   val isProgramEnable: Boolean = false,
   val isFromPlayerPage: Boolean = false,
   val enableArticlesBtn: Boolean = false,
   val titleCtaPrimary: Int? = null,
   val iconCtaPrimary: Int? = null,
   val isEvent: Boolean = false,
)
